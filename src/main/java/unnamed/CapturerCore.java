package unnamed;

/** A camera capturer: its current session, events, observer and statistics, under stateLock. */
public abstract class CapturerCore {
    public final Object stateLock = new Object();
    public CaptureSession currentSession;
    public CameraEvents events;
    public FrameObserver observer;
    public String cameraName;
    public boolean firstFrameObserved;
    public final CaptureStatistics statistics = new CaptureStatistics();

    public abstract void checkIsOnCameraThread();

    public abstract void stopCapture();
}
