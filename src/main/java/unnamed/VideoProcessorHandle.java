package unnamed;

/** Controls the frames flowing through a video processor. */
public interface VideoProcessorHandle {
    void onPause();

    void onResume();

    void onStop();

    void release();
}
