package unnamed;

/** Told of a camera capturer's events. */
public interface CameraEvents {
    void onCameraDisconnected();

    void onCameraError(String error);

    void onCameraOpening(String cameraName);

    void onFirstFrameAvailable();

    void onCameraClosed();
}
