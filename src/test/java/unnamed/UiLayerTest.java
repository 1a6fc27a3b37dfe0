package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiLayerTest {
    static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** A column in the lowered form of the screens: a text, a button whose text shows clicks, a field. */
    @Test
    public void screenShowsViewsAndPassesClicksAndTyping() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        MutableValue clicks = StateUtil.newState(0);
        MutableValue typed = StateUtil.newState("");
        ComposableLambda label = new ComposableLambda(2, (Function2<Object, Object, Object>) (c, f) -> {
            TextViews.text("Clicked " + clicks.getValue(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    (Composer) c, 0, 0, 262142);
            return null;
        }, true);
        ComponentActivityKt.setContent(activity, new ComposableLambda(1, (Function2<Object, Object, Object>) (c, f) -> {
            Frame composer = (Frame) c;
            composer.startReusableNode();
            if (composer.inserting) composer.createNode(NodeSetters.CONSTRUCTOR); else composer.useNode();
            NodeUpdater.set(NodeSetters.SET_MEASURE_POLICY, composer,
                    ColumnLayout.measurePolicy(LayoutSupport.COLUMN_ARRANGEMENT, Alignments.COLUMN_START, composer, 0));
            NodeUpdater.set(NodeSetters.SET_MODIFIER, composer, Paddings.padAll(SizeModifiers.FILL_MAX_SIZE, 16f));
            TextViews.text("Search people", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            Buttons.button((kotlin.jvm.functions.Function0<Object>) () -> {
                        clicks.setValue((Integer) clicks.getValue() + 1);
                        return null;
                    },
                    SizeModifiers.height(SizeModifiers.FILL_MAX_WIDTH, 52f), false, null, null, null, null, null, label, composer, 0, 508);
            Widgets.INSTANCE.textField(composer, (String) typed.getValue(), (kotlin.jvm.functions.Function1<Object, Object>) v -> {
                typed.setValue(v);
                return null;
            }, null, true, true, null, null);
            TextViews.text("Typed " + typed.getValue(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            composer.endGroup(true);
            return null;
        }, true));

        List<View> views = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), views);
        List<String> texts = new ArrayList<>();
        View button = null;
        EditText field = null;
        for (View v : views) {
            if (v instanceof EditText) field = (EditText) v;
            else if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
            else if (v instanceof LinearLayout && v.hasOnClickListeners()) button = v;
        }
        assertEquals(List.of("Search people", "Clicked 0", "Typed "), texts);

        button.performClick();
        field.setText("ann");
        ShadowLooper.idleMainLooper();
        views.clear();
        collect(activity.findViewById(android.R.id.content), views);
        texts.clear();
        for (View v : views) if (v instanceof TextView && !(v instanceof EditText)) texts.add(((TextView) v).getText().toString());
        assertEquals(List.of("Search people", "Clicked 1", "Typed ann"), texts);
        assertTrue(field.getText().toString().equals("ann"));
    }
}
