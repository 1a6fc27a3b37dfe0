/*
 * Shows the in-call screen for the application's current call, also over the lock screen. It
 * answers the call on request once the microphone permission and, for video, the camera permission
 * are held. onCreate finishes at once when there is no call controller or no call state; otherwise
 * it sets the compose content and launches work on the lifecycle's coroutine scope. Answering
 * starts from an ANSWER intent at first creation or from a new intent, and a wake lock, if set, is
 * released on destroy.
 */
package ms.ct.kilogram.features.call;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ms.ct.kilogram.KilogramApplication;

import unnamed.ActivityResultLauncher;
import unnamed.CallActivityCompanion;
import unnamed.CallActivityLambda;
import unnamed.CallController;
import unnamed.CallFlowHolder;
import unnamed.CallScreenContent;
import unnamed.CallState;
import unnamed.CipherKt;
import unnamed.ComponentActivity;
import unnamed.ComponentActivityKt;
import unnamed.ComposableLambda;
import unnamed.CoroutineContexts;
import unnamed.CoroutineLaunchKt;
import unnamed.DarkModeDetector;
import unnamed.EdgeToEdge;
import unnamed.FontProviderLookup;
import unnamed.Lifecycle;
import unnamed.LifecycleScope;
import unnamed.Logger2;
import unnamed.MainDispatcherLoader;
import unnamed.MutableState;
import unnamed.NoRoute;
import unnamed.ReferenceHolder;
import unnamed.CallPermissionResult;
import unnamed.ResultContract;
import unnamed.ScopeBlock;
import unnamed.SnapshotStateKt;
import unnamed.SystemBarStyle;
import unnamed.ThreadMode;

public final class CallActivity extends ComponentActivity {
    public static final CallActivityCompanion Companion = new CallActivityCompanion();
    public final ActivityResultLauncher permissionLauncher;
    public final MutableState<Boolean> requestFlag = SnapshotStateKt.mutableStateOf(false);
    public final ActivityResultLauncher resultLauncher;
    public PowerManager.WakeLock wakeLock;

    /**
     * Both launchers are registered in the constructor, because activity result registration must
     * happen before the activity is started.
     */
    public CallActivity() {
        ResultContract contract = new ResultContract(3);
        permissionLauncher = registerForActivityResult(new CallPermissionResult(this, 0), contract);
        contract = new ResultContract(4);
        resultLauncher = registerForActivityResult(new CallPermissionResult(this, 1), contract);
    }

    /**
     * Answers only a call whose state is NoRoute; any other state, or a missing controller, holder
     * or state, returns with no effect.
     */
    public final void answerCall() {
        CallController controller = getCallController();
        if (controller == null) return;
        CallFlowHolder holder = controller.flowHolder;
        if (holder == null) return;
        CallState state = (CallState) holder.mediaHandler.getValue();
        if (state == null || !state.state.equals(NoRoute.INSTANCE)) return;
        // The call is answered only once the microphone (and, for video, camera) permissions are held.
        List permissions = FontProviderLookup.createListBuilder();
        // A result other than 0 (granted) marks the permission as missing. For example, a video
        // call with audio granted and camera denied asks for CAMERA only.
        if (Logger2.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0) {
            permissions.add("android.permission.RECORD_AUDIO");
        }
        if (state.video && Logger2.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            permissions.add("android.permission.CAMERA");
        }
        List missing = FontProviderLookup.build(permissions);
        if (missing.isEmpty()) {
            // The controller is fetched again before answering.
            CallController controller2 = getCallController();
            if (controller2 != null) controller2.answer();
            return;
        }
        // When permissions are missing, the call is not answered here; the request goes to the
        // launcher and its result callback.
        permissionLauncher.launch(missing.toArray(new String[0]));
    }

    public final CallController getCallController() {
        Application app = getApplication();
        KilogramApplication kg = ((app instanceof KilogramApplication) ? (KilogramApplication) app : null);
        // The container field is checked before getContainer is called, so a missing container
        // yields null.
        if (kg == null || kg.container == null) return null;
        return kg.getContainer().callController;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        DarkModeDetector statusDetector = new DarkModeDetector(5);
        DarkModeDetector navigationDetector = new DarkModeDetector(5);
        // Edge-to-edge is enabled before super.onCreate, for both the status bar and the
        // navigation bar.
        EdgeToEdge.enable(
                this,
                new SystemBarStyle(0, 0, 2, statusDetector),
                new SystemBarStyle(0, 0, 2, navigationDetector)
        );

        super.onCreate(savedInstanceState);
        // Lets the call screen show over the lock screen and turn the display on.
        this.setShowWhenLocked(true);
        this.setTurnScreenOn(true);

        getWindow().addFlags(128); // KEEP_SCREEN_ON

        CallController controller = getCallController();
        // Without a controller or a current call state there is nothing to show, so the activity
        // closes.
        if (controller == null || controller.flowHolder.mediaHandler.getValue() == null) {
            finish();
            return;
        }
        // Answering only on first creation keeps a recreated activity, such as after rotation,
        // from answering again.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (CipherKt.areEqual(intent != null ? intent.getAction() : null, "ms.ct.kilogram.call.ANSWER")) {
                answerCall();
            }
        }
        CallScreenContent content = new CallScreenContent(controller, this, 0);
        ComponentActivityKt.setContent(this, new ComposableLambda(934532404, content, true));

        // Get or lazily create the coroutine scope bound to this activity's lifecycle.
        Lifecycle lifecycle = this.lifecycle;
        ReferenceHolder internalScopeRef = lifecycle.internalScopeRef;
        LifecycleScope scope;
        lookup:
        while (true) {
            // An existing scope is reused; otherwise a new one is built with a supervisor job and
            // the immediate main dispatcher.
            scope = (LifecycleScope) ((AtomicReference) internalScopeRef.reference).get();
            if (scope != null) {
                break;
            }
            scope = new LifecycleScope(lifecycle,
                    CoroutineContexts.plus(ThreadMode.supervisorJob(), MainDispatcherLoader.dispatcher.getImmediate()));
            AtomicReference reference = (AtomicReference) internalScopeRef.reference;
            do {
                // Only the thread whose compareAndSet installs the scope launches its block; if
                // another thread wins, the outer loop reads and uses that scope instead.
                if (reference.compareAndSet(null, scope)) {
                    CoroutineLaunchKt.launch(scope, MainDispatcherLoader.dispatcher.getImmediate(),
                            new ScopeBlock(scope, null, 14), 2);
                    break lookup;
                }
            } while (reference.get() == null);
        }

        CallActivityLambda block = new CallActivityLambda(this, controller, null);
        // The call-screen work is launched on the scope found or created above.
        CoroutineLaunchKt.launch(scope, null, block, 3);
    }

    @Override
    public final void onDestroy() {
        // Only a held lock is released, but the field is cleared either way.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release(1); // PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY
        }
        wakeLock = null;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // getClass throws on a null intent, so it acts as a null check.
        intent.getClass();
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent.
        setIntent(intent);
        if (CipherKt.areEqual(intent.getAction(), "ms.ct.kilogram.call.ANSWER")) answerCall();
    }
}
