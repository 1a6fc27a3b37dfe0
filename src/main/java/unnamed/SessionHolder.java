package unnamed;

import android.hardware.camera2.CameraCaptureSession;

/** A camera capture session with the registry that lists it and its state callback. */
public final class SessionHolder {
    public final RecorderCore registry;
    public CameraCaptureSession captureSession;
    public SessionStateCallback stateCallback;

    public SessionHolder(RecorderCore registry) {
        this.registry = registry;
    }

    /** Lets the session that replaces this one know it is closed. */
    public void finishClose(SessionHolder next) {
        captureSession = null;
    }
}
