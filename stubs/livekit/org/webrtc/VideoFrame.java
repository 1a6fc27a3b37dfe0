/*
 * Stand-in for WebRTC's VideoFrame (no media here): a captured frame with its timestamp.
 */
package livekit.org.webrtc;

public class VideoFrame {
    public final long timestampNs;

    public VideoFrame(long timestampNs) {
        this.timestampNs = timestampNs;
    }
}
