/*
 * Starts a call for a room, or reopens the call screen when the current call is already in that
 * room and its route is not a BluetoothRoute. Otherwise it wraps the arguments in a CallRequest
 * and collects the runtime permissions not yet granted: microphone always, camera only for video,
 * notifications only on API 33 and above. If none are missing the request runs at once; if some
 * are, they go to permissionCallback and the request waits in pendingRequest until
 * resumePendingRequest runs it on scope through a PushActionJob. callState and inCallState are
 * observable holders that start as null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import ms.ct.kilogram.features.call.CallActivity;

public final class CallPermissionLauncher {

    public final Context context;
    public final f61 scope;
    public final kg2 activeCallProvider;

    public final mw4 callState = pu2.z(null);

    public final mw4 inCallState = pu2.z(null);

    public CallRequest pendingRequest;
    public mg2 permissionCallback;

    public CallPermissionLauncher(Context context, f61 coroutineScope, kg2 activeCallProvider) {

        this.context = context;
        this.scope = coroutineScope;
        this.activeCallProvider = activeCallProvider;
    }

    /**
     * Bit 4 of mask clears isAudio, and the listener is always null: mask 0 gives isAudio true,
     * and mask 4 gives false.
     */
    public static void startCallDefault(CallPermissionLauncher launcher, String roomId, boolean isVideo, int mask) {
        launcher.startCall(roomId, isVideo, (mask & 4) == 0, null);
    }

    public final void requestPermissions(CallRequest request) {
        final kh3 permissions = oa.a0();

        if ((i93.w(context, "android.permission.RECORD_AUDIO")) != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.RECORD_AUDIO");
        }

        if (request.video && (i93.w(context, "android.permission.CAMERA")) != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.CAMERA");
        }

        if (Build.VERSION.SDK_INT >= 33 && (i93.w(context, "android.permission.POST_NOTIFICATIONS")) != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.POST_NOTIFICATIONS");
        }

        final kh3 missing = oa.T(permissions);

        // Stored before the branch so that resumePendingRequest, whether it is called here or
        // later, finds the request. A newer request replaces an unresolved older one.
        pendingRequest = request;

        if (missing.isEmpty()) {
            resumePendingRequest();
        } else {
            // With no callback registered, the request stays pending and nothing runs until
            // resumePendingRequest is called from elsewhere.
            if (permissionCallback != null) {
                permissionCallback.b(missing.toArray(new String[0]));
            }
        }
    }

    public final void resumePendingRequest() {
        final CallRequest request = pendingRequest;

        if (request != null) {
            // Cleared before launching, so a second resume cannot start the same request twice.
            pendingRequest = null;
        } else {
            return;
        }

        final CallController manager = (CallController) activeCallProvider.a();
        // If no controller is available, the request is dropped, because pendingRequest was
        // already cleared.
        if (manager != null) {
            gc1.S(
                scope,
                null,
                new PushActionJob(
                    request,
                    manager,
                    this,
                    null,
                    4
                ),
                3
            );
        }
    }

    public final void setState(CallUiState state) {
        callState.setValue(state);
    }

    public final void startCall(final String roomId, final boolean isVideo, final boolean isAudio, final mg2 listener) {

        // Throws NullPointerException for a null roomId before any controller or permission work.
        roomId.getClass();

        final CallController manager = (CallController) activeCallProvider.a();
        // Without a controller, nothing happens: no permission request and no screen.
        if (manager == null) return;

        final CallState currentCall = (CallState) manager.session.currentCall.getValue();
        if (currentCall != null &&
                j33.x(currentCall.roomId, roomId) &&
                !(currentCall.route instanceof BluetoothRoute)
        ) {

            CallActivityCompanion companion = CallActivity.Companion;
            context.startActivity(
                CallActivityCompanion.intentFor(context)
            );
        } else {
            requestPermissions(new CallRequest(roomId, isVideo, isAudio, null, listener, 8));
        }
    }
}
