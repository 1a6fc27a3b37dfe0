package unnamed;

import livekit.org.webrtc.VideoFrame;

/** Takes the frames a camera captures. */
public interface FrameObserver {
    void onFrameCaptured(VideoFrame frame);
}
