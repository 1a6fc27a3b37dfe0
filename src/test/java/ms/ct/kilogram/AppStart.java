package ms.ct.kilogram;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app on its host here, Robolectric: not a test. It boots KilogramApplication and
 * MainActivity from the manifest, as Android does, optionally with an intent, then walks the steps
 * and prints what the screen shows after each. Run through README's start command:
 * -Dintent.action, -Dintent.data, -Dintent.extras (k=v,k=v) and -Dsteps, separated by ';':
 * "type:LABEL=TEXT" types into the field with that hint, label or placeholder, "click:TEXT" clicks the
 * control with that text (not when it is disabled; "TEXT#2" is the second one shown), "hold:TEXT=SECONDS[,DX,DY]" presses it, holds it
 * (and drags it) and lifts the finger, "wait:SECONDS" lets the app work, "allow" grants the permissions
 * the screen last asked for ("deny" refuses them), "pick:PATH" answers the picker the app opened with that file ("pick:"
 * cancels it), "push:K=V,K=V" and "token:TOKEN" deliver a push or a new push token as Firebase does,
 * "notification:ACTION[=TEXT]" presses an action of the latest notification ("open" taps it), "show"
 * prints the screen. An activity the app starts (the call screen) is shown until it finishes; one
 * started without a component (browser, viewer, chooser, picker) is printed. The main looper's clock
 * follows the time waited. The app's storage outlives the run, as a phone's does (in target/device,
 * or -Ddevice=DIR): a second start finds what the first saved.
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
    @Config(shadows = {Microphone.class, Power.class})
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
            clock = System.currentTimeMillis();
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) main, intent).setup();
            Activity activity = controller.get();
            ActivityController<? extends Activity> top = null;
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).clearNextStartedActivities();
            ShadowActivity.IntentForResult picker = null;
            Activity pickerActivity = null;
            settle(2000);
            show(activity);
            for (String step : System.getProperty("steps", "").split(";")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                System.out.println("> " + step);
                View screen = activity.getWindow().getDecorView();
                if (step.startsWith("type:")) {
                    String[] kv = step.substring(5).split("=", 2);
                    EditText field = field(screen, kv[0], null);
                    if (field == null) System.out.println("no field labelled " + kv[0]);
                    else field.setText(kv.length > 1 ? kv[1] : "");
                } else if (step.startsWith("click:")) {
                    View view = find(screen, step.substring(6), true);
                    if (view == null) System.out.println("no control showing " + step.substring(6));
                    else if (!view.isEnabled()) System.out.println(step.substring(6) + " is disabled");
                    else view.performClick();
                } else if (step.startsWith("hold:")) {
                    String[] kv = step.substring(5).split("=", 2);
                    String[] how = (kv.length > 1 ? kv[1] : "1").split(",");
                    View view = find(screen, kv[0], false);
                    if (view == null) System.out.println("no control showing " + kv[0]);
                    else if (!view.isEnabled()) System.out.println(kv[0] + " is disabled");
                    else {
                        // A finger down near the control's corner, held, moved by DX, DY, and lifted.
                        float x = 10f + (how.length > 2 ? Float.parseFloat(how[1]) : 0f);
                        float y = 10f + (how.length > 2 ? Float.parseFloat(how[2]) : 0f);
                        touch(view, MotionEvent.ACTION_DOWN, 10f, 10f);
                        settle((long) (Double.parseDouble(how[0]) * 1000));
                        show(activity);
                        if (how.length > 2) {
                            touch(view, MotionEvent.ACTION_MOVE, x, y);
                            settle(300);
                        }
                        touch(view, MotionEvent.ACTION_UP, x, y);
                    }
                } else if (step.startsWith("wait:")) {
                    settle((long) (Double.parseDouble(step.substring(5)) * 1000));
                } else if (step.equals("allow") || step.equals("deny")) {
                    ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
                    if (asked == null) System.out.println("no permission asked");
                    else {
                        if (step.equals("allow")) shadowOf(app).grantPermissions(asked.requestedPermissions);
                        else shadowOf(app).denyPermissions(asked.requestedPermissions);
                        int[] results = new int[asked.requestedPermissions.length];
                        if (step.equals("deny")) java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
                        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                    }
                } else if (step.startsWith("pick:")) {
                    // The picker hands back the file, or nothing (cancelled), to the activity that asked.
                    String path = step.substring(5);
                    if (picker == null) System.out.println("no picker open");
                    else if (path.isEmpty()) shadowOf(pickerActivity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
                    else shadowOf(pickerActivity).receiveResult(picker.intent, Activity.RESULT_OK,
                            new Intent().setData(Uri.fromFile(new File(path).getAbsoluteFile())));
                    picker = null;
                } else if (step.startsWith("push:")) {
                    Intent push = new Intent("com.google.firebase.MESSAGING_EVENT");
                    for (String pair : step.substring(5).split(",")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) push.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                    firebase(app, push);
                } else if (step.startsWith("token:")) {
                    firebase(app, new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", step.substring(6)));
                } else if (step.startsWith("notification:")) {
                    notification(app, step.substring(13));
                } else if (step.equals("show")) {
                    show(activity);
                    continue;
                } else {
                    System.out.println("no such step");
                }
                settle(1500);
                for (ShadowActivity.IntentForResult asked; (asked = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                    if (asked.requestCode >= 0 && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction())) {
                        picker = asked;
                        pickerActivity = activity;
                    }
                }
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (next.getComponent() == null) {
                        started(next);
                    } else if (next.getComponent().getClassName().equals(main.getName())) {
                        // The main activity runs once (singleTask): it gets the intent and comes to the front.
                        if (top != null) top.pause().stop().destroy();
                        top = null;
                        controller.newIntent(next);
                    } else {
                        @SuppressWarnings("unchecked")
                        Class<? extends Activity> started = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                        if (top != null) top.pause().stop().destroy();
                        top = Robolectric.buildActivity(started, next).setup();
                    }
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

    /**
     * The microphone: Robolectric's MediaRecorder records nothing, so a started recording writes a
     * short placeholder to the file the app handed the recorder.
     */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            super.start();
            if (getOutputPath() == null) return;
            try {
                Files.write(Paths.get(getOutputPath()), new byte[64]);
            } catch (IOException e) {
                System.out.println("the microphone wrote nothing: " + e);
            }
        }
    }

    /**
     * The phone's power manager: the phone has a proximity sensor, which the call screen's lock
     * needs, and the wake locks the app makes are kept for the screen print.
     */
    @Implements(PowerManager.class)
    public static class Power extends ShadowPowerManager {
        static final List<PowerManager.WakeLock> locks = new ArrayList<>();

        @Implementation
        @Override
        protected boolean isWakeLockLevelSupported(int level) {
            return level == PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK || super.isWakeLockLevelSupported(level);
        }

        @Implementation
        @Override
        protected PowerManager.WakeLock newWakeLock(int levelAndFlags, String tag) {
            PowerManager.WakeLock lock = super.newWakeLock(levelAndFlags, tag);
            locks.add(lock);
            return lock;
        }
    }

    /** Hands the intent to the app's Firebase messaging service (found by its intent filter), as Firebase does. */
    private static void firebase(Application app, Intent intent) throws ClassNotFoundException {
        Intent filter = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(filter, 0);
        if (services.isEmpty()) {
            System.out.println("no messaging service");
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends android.app.Service> service = (Class<? extends android.app.Service>) Class.forName(services.get(0).serviceInfo.name);
        Robolectric.buildService(service, intent).create().startCommand(0, 1).destroy();
    }

    /**
     * What the system UI does with the latest notification: "open" taps it, any other name presses
     * the action with that title ("Reply=TEXT" with the text as its remote input); then the jobs the
     * app queued run, as JobScheduler would start them.
     */
    private static void notification(Application app, String what) throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        StatusBarNotification latest = null;
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            if (latest == null || posted.getNotification().when >= latest.getNotification().when) latest = posted;
        }
        if (latest == null) {
            System.out.println("no notification");
            return;
        }
        Notification shown = latest.getNotification();
        String[] kv = what.split("=", 2);
        if (what.equals("open")) {
            if (shown.contentIntent == null) System.out.println("the notification opens nothing");
            else shown.contentIntent.send();
            if ((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(latest.getTag(), latest.getId());
        } else {
            Notification.Action action = null;
            for (Notification.Action a : shown.actions != null ? shown.actions : new Notification.Action[0]) {
                if (kv[0].contentEquals(a.title)) action = a;
            }
            if (action == null) {
                System.out.println("no action " + kv[0]);
                return;
            }
            Intent answer = new Intent();
            if (action.getRemoteInputs() != null && kv.length > 1) {
                Bundle typed = new Bundle();
                for (RemoteInput input : action.getRemoteInputs()) typed.putCharSequence(input.getResultKey(), kv[1]);
                RemoteInput.addResultsToIntent(action.getRemoteInputs(), answer, typed);
            }
            action.actionIntent.send(app, 0, answer);
        }
        settle(500);
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            scheduler.cancel(job.getId());
            // JobParameters has no public constructor: the system makes it, so it is made here bare.
            Object unsafe = ReflectionHelpers.getStaticField(Class.forName("sun.misc.Unsafe"), "theUnsafe");
            JobParameters params = (JobParameters) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, JobParameters.class);
            ReflectionHelpers.setField(params, "jobId", job.getId());
            ReflectionHelpers.setField(params, "extras", job.getExtras());
            @SuppressWarnings("unchecked")
            Class<? extends JobService> service = (Class<? extends JobService>) Class.forName(job.getService().getClassName());
            Robolectric.setupService(service).onStartJob(params);
        }
    }

    /** Prints an activity started without a component: what a browser, viewer, chooser or picker is given. */
    private static void started(Intent intent) {
        String[] asked = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && asked != null) {
            System.out.println("asks for permission: " + String.join(", ", asked));
            return;
        }
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        System.out.println("started: " + intent.getAction() + (intent.getData() != null ? " data=" + intent.getData() : "")
                + (intent.getType() != null ? " type=" + intent.getType() : "") + (stream != null ? " stream=" + stream : "")
                + (text != null ? " text=" + text : ""));
        if (inner != null) {
            System.out.print("  of ");
            started(inner);
        }
    }

    /** A touch on the view at x, y, as the finger gives it. */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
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

    /** Wall-clock time up to which the main looper's clock has been moved on. */
    private static long clock;

    /**
     * Runs the main looper while background work goes on, for about the given time; its clock moves
     * on with the time passed, so work delayed on the main thread runs when due.
     */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        idle();
    }

    private static void idle() {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - clock)));
        clock = Math.max(clock, now);
    }

    /**
     * Prints the activity's views, then the notifications posted (title, text and action titles)
     * and the wake locks the app holds.
     */
    private static void show(Activity activity) {
        System.out.println("---- screen ----");
        print(activity.getWindow().getDecorView(), 0);
        for (StatusBarNotification posted : activity.getSystemService(NotificationManager.class).getActiveNotifications()) {
            Notification n = posted.getNotification();
            StringBuilder line = new StringBuilder("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            for (Notification.Action a : n.actions != null ? n.actions : new Notification.Action[0]) line.append(" (").append(a.title).append(")");
            System.out.println(line);
        }
        for (PowerManager.WakeLock lock : Power.locks) {
            if (lock.isHeld()) System.out.println("wake lock: " + shadowOf(lock).getTag());
        }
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

    /**
     * The view that shows the text or has it as description (for a click, its clickable ancestor);
     * "TEXT#N" is the Nth such view, in the order the screen prints them.
     */
    private static View find(View view, String text, boolean clickable) {
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.*)#(\\d+)").matcher(text);
        if (nth.matches()) return find(view, nth.group(1), clickable, new int[] {Integer.parseInt(nth.group(2)) - 1});
        return find(view, text, clickable, new int[1]);
    }

    private static View find(View view, String text, boolean clickable, int[] skip) {
        if (view.getVisibility() != View.VISIBLE) return null;
        boolean shows = (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText()))
                || text.contentEquals(String.valueOf(view.getContentDescription()));
        if (shows) {
            if (skip[0]-- > 0) return null;
            if (!clickable) return view;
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
                View found = find(group.getChildAt(i), text, clickable, skip);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The text field with the hint, the one beside a text that shows the label (its label or its
     * placeholder, in the same parent), or else the one that follows such a text.
     */
    private static EditText field(View view, String label, boolean[] labelSeen) {
        if (labelSeen == null) labelSeen = new boolean[1];
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            if (labelSeen[0] || label.contentEquals(String.valueOf(edit.getHint()))) return edit;
        } else if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            // The next field beside it (it labels that one), or else the one before (it is that one's placeholder).
            ViewGroup parent = (ViewGroup) view.getParent();
            int at = parent.indexOfChild(view);
            for (int i = at + 1; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof EditText && parent.getChildAt(i).getVisibility() == View.VISIBLE) return (EditText) parent.getChildAt(i);
            }
            for (int i = at - 1; i >= 0; i--) {
                if (parent.getChildAt(i) instanceof EditText && parent.getChildAt(i).getVisibility() == View.VISIBLE) return (EditText) parent.getChildAt(i);
            }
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
