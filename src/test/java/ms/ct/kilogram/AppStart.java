package ms.ct.kilogram;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app on its host here, Robolectric: not a test. It boots KilogramApplication and
 * MainActivity from the manifest, as Android does, optionally with an intent, then walks the steps
 * and prints what the screen shows after each. Run through README's start command:
 * -Dintent.action, -Dintent.data, -Dintent.extras (k=v,k=v) and -Dsteps, separated by ';':
 * "type:LABEL=TEXT" types into the field with that hint or label, "click:TEXT" clicks the control with
 * that text, "wait:SECONDS" lets the app work, "allow" grants the permissions the screen last asked for,
 * "show" prints the screen. An activity the app starts (the call screen) is shown until it finishes. The app's storage outlives the
 * run, as a phone's does (in target/device, or -Ddevice=DIR): a second start finds what the first saved.
 */
public class AppStart {
    @Test
    public void start() {
        for (String name : new String[] {"ms.ct.kilogram.KilogramApplication", "ms.ct.kilogram.MainActivity"}) {
            try {
                Class.forName(name, false, AppStart.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                System.out.println(name + " is not in the build yet (see out-list.txt).");
                return;
            }
        }
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
    }

    @RunWith(RobolectricTestRunner.class)
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public static class Run {
        @Test
        public void start() throws Exception {
            TelecomHost.install();
            // The app is made on first use, after the stored data is back in place.
            Path device = Paths.get(System.getProperty("device", "target/device"));
            Path dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("ms.ct.kilogram-dataDir");
            copy(device, dataDir);
            Class<?> main = Class.forName("ms.ct.kilogram.MainActivity");
            Intent intent = new Intent(System.getProperty("intent.action", Intent.ACTION_MAIN));
            String data = System.getProperty("intent.data", "");
            if (!data.isEmpty()) intent.setData(Uri.parse(data));
            for (String pair : System.getProperty("intent.extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) main, intent).setup();
            Activity activity = controller.get();
            ActivityController<? extends Activity> top = null;
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            settle(2000);
            show(activity);
            for (String step : System.getProperty("steps", "").split(";")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                System.out.println("> " + step);
                if (step.startsWith("type:")) {
                    String[] kv = step.substring(5).split("=", 2);
                    EditText field = field(activity.getWindow().getDecorView(), kv[0], null);
                    if (field == null) System.out.println("no field labelled " + kv[0]);
                    else field.setText(kv.length > 1 ? kv[1] : "");
                } else if (step.startsWith("click:")) {
                    View view = find(activity.getWindow().getDecorView(), step.substring(6));
                    if (view == null) System.out.println("no control showing " + step.substring(6));
                    else view.performClick();
                } else if (step.startsWith("wait:")) {
                    settle((long) (Double.parseDouble(step.substring(5)) * 1000));
                } else if (step.equals("allow")) {
                    ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
                    if (asked == null) System.out.println("no permission asked");
                    else {
                        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                        int[] granted = new int[asked.requestedPermissions.length];
                        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                    }
                } else if (step.equals("show")) {
                    show(activity);
                    continue;
                }
                settle(1500);
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> started = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    if (top != null) top.pause().stop().destroy();
                    top = Robolectric.buildActivity(started, next).setup();
                    settle(1000);
                }
                if (top != null && top.get().isFinishing()) {
                    top.pause().stop().destroy();
                    top = null;
                }
                activity = top != null ? top.get() : controller.get();
                show(activity);
            }
            if (top != null) top.pause().stop().destroy();
            controller.pause().stop().destroy();
            copy(dataDir, device);
        }
    }

    /** Replaces the tree at [to] with a copy of the one at [from] (if there is one). */
    private static void copy(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> old = Files.walk(to)) {
            old.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(to)).forEach(p -> p.toFile().delete());
        } catch (NoSuchFileException e) {
            Files.createDirectories(to);
        }
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Runs the main looper while background work goes on, for about the given time. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    private static void show(Activity activity) {
        System.out.println("---- screen ----");
        print(activity.getWindow().getDecorView(), 0);
        System.out.println("----------------");
    }

    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) return;
        String indent = "  ".repeat(depth);
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println(indent + "[" + edit.getHint() + ": " + edit.getText() + "]");
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) System.out.println(indent + (clickable(view) ? "(" + text + ")" : text));
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + (clickable(view) ? "(" + view.getContentDescription() + ")" : view.getContentDescription()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1);
        }
    }

    private static boolean clickable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) return true;
        }
        return false;
    }

    /** The clickable view (or its clickable ancestor) that shows the text or has it as description. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        boolean shows = (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText()))
                || text.contentEquals(String.valueOf(view.getContentDescription()));
        if (shows) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable()) return v;
            }
            // A text under an icon button (the call sheet's labelled buttons) stands for that button.
            ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
            for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i).isClickable()) return parent.getChildAt(i);
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text field with the hint, or the one that follows a text that shows the label. */
    private static EditText field(View view, String label, boolean[] labelSeen) {
        if (labelSeen == null) labelSeen = new boolean[1];
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            if (labelSeen[0] || label.contentEquals(String.valueOf(edit.getHint()))) return edit;
        } else if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            labelSeen[0] = true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = field(group.getChildAt(i), label, labelSeen);
                if (found != null) return found;
            }
        }
        return null;
    }
}
