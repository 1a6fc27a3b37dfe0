/*
 * Drives the composition runtime with composables written out as explicit restart groups, replace
 * groups, node creation and remember calls on a Frame, hosted in a CompositionHost over a
 * FrameLayout. label shows a state next to a remembered object's hash, and counts its runs.
 * optional switches between two keyed branches, one of which holds a node and a disposable effect.
 * Each test writes a state, drains the main looper so that recomposition runs, and then checks the
 * views, the reused nodes and the static counters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ComposerTest {
    /** A node showing a TextView whose text the TEXT setter sets. */
    static final class TextNode implements UiNode {
        final TextView text = new TextView(RuntimeEnvironment.getApplication());

        @Override
        public View getView() {
            return text;
        }
    }

    static final NodeSetter TEXT = (node, value) -> ((TextNode) node).text.setText((String) value);

    static int runs;

    /** A composable in the tree's lowered form: it remembers an object and shows a state. */
    static void label(MutableValue state, Frame composer, int changed) {
        composer.startRestartGroup(42);
        // Bit 4 means the state differs from the slot and bit 2 means it is the same, and the body
        // is skipped only when the low two bits are exactly 2. With changed 0 and an equal state,
        // dirty is 2, so the second argument is false. Any changed value carrying bit 1 makes the
        // low bits 1 or 3, never 2.
        int dirty = changed | (composer.changed(state) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            runs++;
            // The slot holds EMPTY only on first composition. After that, the same object comes
            // back, so its hash in the text stays fixed across recompositions.
            Object remembered = composer.rememberedValue();
            if (remembered == ComposerConstants.EMPTY) {
                remembered = new Object();
                composer.updateRememberedValue(remembered);
            }
            composer.startReusableNode();
            // A new TextNode is made only while inserting; later passes reuse the existing node,
            // which is why the test finds the very same TextView after a change.
            if (composer.inserting) {
                composer.createNode(TextNode::new);
            } else {
                composer.useNode();
            }
            // The text is the state value, "@" and the hash, for example "a@" plus digits; the
            // tests compare the first character and the rest separately.
            NodeUpdater.update(TEXT, composer, state.getValue() + "@" + remembered.hashCode());
            composer.endGroup(true);
        } else {
            // Skipping keeps the group's nodes and slots exactly as the previous pass left them.
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        // The restart lambda reruns label with the same state and passes changed, with bit 1 set,
        // through ChangedFlags.update.
        if (scope != null) {
            scope.restart = (c, ignored) -> {
                label(state, (Frame) c, ChangedFlags.update(changed | 1));
                return null;
            };
        }
    }

    static int disposed;

    /** Shows a node and runs an effect while shown is true; the branches keep their own groups. */
    static void optional(MutableValue shown, Frame composer, int changed) {
        composer.startRestartGroup(43);
        // The value is read inside the restart group, and the test's write of false is expected to
        // rerun optional through the restart lambda set below.
        if ((Boolean) shown.getValue()) {
            // The two branches use different keys, 1 and 2, so a switch replaces the whole group
            // rather than updating it. The dropped group loses its node and its effect.
            composer.startReplaceGroup(1);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(TextNode::new);
            } else {
                composer.useNode();
            }
            NodeUpdater.update(TEXT, composer, "shown");
            composer.endGroup(true);
            // The effect's result increments disposed when it is disposed, and the test expects
            // exactly one count once the branch is dropped.
            kotlin.jvm.functions.Function1<Object, Object> effect = scope -> (androidx.compose.runtime.DisposableEffectResult) () -> disposed++;
            Effects.disposableEffect(null, null, effect, composer);
            composer.endGroup(false);
        } else {
            // The empty branch still opens and closes its own group, so it has a key of its own to
            // replace the shown branch with.
            composer.startReplaceGroup(2);
            composer.endGroup(false);
        }
        composer.endRestartGroup().restart = (c, ignored) -> {
            optional(shown, (Frame) c, 1);
            return null;
        };
    }

    @Test
    public void droppedBranchLosesItsNodeAndEffect() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        MutableValue shown = StateUtil.newState(true);
        CompositionHost host = new CompositionHost(root);
        host.setContent(new ComposableLambda(8, (kotlin.jvm.functions.Function2<Object, Object, Object>) (c, f) -> {
            optional(shown, (Frame) c, 0);
            return null;
        }, true));
        // The shown branch has attached its TextNode's view to the root.
        assertEquals(1, root.getChildCount());

        shown.setValue(false);
        // Runs the recomposition that the write scheduled on the main looper; the assertions below
        // would see the old tree without it.
        ShadowLooper.idleMainLooper();
        assertEquals(0, root.getChildCount());
        assertEquals(1, disposed);
        host.dispose();
    }

    @Test
    public void remembersAndRecomposesOnStateChange() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        MutableValue state = StateUtil.newState("a");
        CompositionHost host = new CompositionHost(root);
        host.setContent(new ComposableLambda(7, (kotlin.jvm.functions.Function2<Object, Object, Object>) (c, f) -> {
            label(state, (Frame) c, 0);
            return null;
        }, true));
        TextView shown = (TextView) root.getChildAt(0);
        String first = shown.getText().toString();
        // Only the first character is the state value; the rest is the remembered object's hash.
        assertEquals("a", first.substring(0, 1));

        state.setValue("b");
        ShadowLooper.idleMainLooper();
        // The node is reused rather than recreated, and the unchanged suffix shows that the
        // remembered object survived.
        assertSame(shown, root.getChildAt(0));
        assertEquals("b" + first.substring(1), shown.getText().toString());
        // The body ran once at first composition and once for the write.
        assertEquals(2, runs);
        host.dispose();
    }

    /** A state made inside the composition (remembered there, as collectAsState does) recomposes its readers when written. */
    @Test
    public void stateMadeInCompositionRecomposes() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        MutableValue[] made = new MutableValue[1];
        CompositionHost host = new CompositionHost(root);
        host.setContent(new ComposableLambda(9, (kotlin.jvm.functions.Function2<Object, Object, Object>) (c, f) -> {
            Frame composer = (Frame) c;
            // The lambda remembers the state in its own slot, so every recomposition gets the same
            // state object back, and made[0] hands it to the test.
            Object state = composer.rememberedValue();
            if (state == ComposerConstants.EMPTY) {
                state = StateUtil.newState("a");
                composer.updateRememberedValue(state);
            }
            made[0] = (MutableValue) state;
            label(made[0], composer, 0);
            return null;
        }, true));

        made[0].setValue("b");
        ShadowLooper.idleMainLooper();
        // Writing the remembered state has to rerun label for the new first character to show.
        assertEquals("b", ((TextView) root.getChildAt(0)).getText().toString().substring(0, 1));
        host.dispose();
    }
}
