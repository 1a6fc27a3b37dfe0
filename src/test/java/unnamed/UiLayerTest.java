/*
 * Renders CallRenderUtils.renderCallSheet into a Robolectric ComponentActivity through setContent
 * with a ComposableLambda, then reads the result as plain views. collect walks the view tree.
 * texts gathers every TextView's text, and button finds a clickable control by the content
 * description of its icon. RecordingActions turns each CallActions call into a string, so a test
 * can compare the calls made, in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The call screen of CallRenderUtils, composed into an activity as views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiLayerTest {
    /** Records what the screen's controls call. */
    static final class RecordingActions implements CallActions {
        /**
         * Calls are appended in order; for example, setMicrophoneEnabled(false) records
         * "microphone false".
         */
        final List<String> calls = new ArrayList<>();

        @Override public void hangUp() { calls.add("hangUp"); }
        @Override public void answer() { calls.add("answer"); }
        @Override public void switchCamera() { calls.add("switchCamera"); }
        @Override public void setMicrophoneEnabled(boolean enabled) { calls.add("microphone " + enabled); }
        @Override public void setCameraEnabled(boolean enabled) { calls.add("camera " + enabled); }
        @Override public void selectAudioRoute(AudioRoute route) { calls.add("route " + route.name); }
    }

    /**
     * Every field except the phase is fixed: an incoming call in "!room:hs" from Alice.
     */
    static CallState call(CallPhase phase) {
        return new CallState("!room:hs", "call", CallDirection.Incoming, "Alice", null, true, new FocusRef("@alice:hs"), phase, null,
                true, false, true, false, List.of(), null, new AudioState(List.of(), null), null);
    }

    static ViewGroup show(CallState state, CallActions actions) {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComponentActivityKt.setContent(activity, new ComposableLambda(1, (Function2<Object, Object, Object>) (c, f) -> {
            // The lambda's first argument is passed on as the Frame, with the state and actions
            // captured when show was called.
            CallRenderUtils.renderCallSheet(state, actions, null, (Frame) c, 0);
            return null;
        }, true));
        // Idling the main looper lets the composition run before the views are read.
        ShadowLooper.idleMainLooper();
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Depth first, with each parent added before its children.
     */
    static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    static List<String> texts(ViewGroup root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        List<String> texts = new ArrayList<>();
        // Button extends TextView, so button labels such as "Answer" appear among the texts.
        for (View v : views) if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /** The clickable view that holds the icon described as label. */
    static View button(ViewGroup root, String label) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            // String.valueOf turns a missing description into "null", so views without one do not
            // match a real label.
            if (label.contentEquals(String.valueOf(v.getContentDescription()))) {
                View p = v;
                while (!p.hasOnClickListeners()) p = (View) p.getParent();
                return p;
            }
        }
        throw new AssertionError("no " + label);
    }

    @Test
    public void incomingCallShowsCallerAndAnswers() {
        RecordingActions actions = new RecordingActions();
        ViewGroup root = show(call(IncomingPhase.INSTANCE), actions);

        List<String> texts = texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("Alice", "Incoming voice call", "Decline", "Answer")));
        // The click goes to the clickable ancestor of the Answer icon, and that ancestor calls
        // answer once.
        button(root, "Answer").performClick();
        assertEquals(List.of("answer"), actions.calls);
    }

    @Test
    public void endedCallTellsWhy() {
        ViewGroup root = show(call(new EndedPhase(new ErrorReason(FailureKind.Microphone))), new RecordingActions());

        // The title and the failure reason share one TextView, joined by a newline.
        assertTrue(texts(root).contains("Call ended\nCalls need access to the microphone"));
    }
}
