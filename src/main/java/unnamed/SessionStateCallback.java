package unnamed;

import android.hardware.camera2.CameraCaptureSession;

/** Camera capture-session state callback, also told when a SessionHolder closes or finishes. */
public abstract class SessionStateCallback extends CameraCaptureSession.StateCallback {
    public void onClosed(SessionHolder session) {
    }

    public void onFinished(SessionHolder session) {
    }
}
