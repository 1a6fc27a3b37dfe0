/*
 * Stand-in for WebRTC's RtpReceiver (no media here): the receiver of one remote track.
 */
package livekit.org.webrtc;

public class RtpReceiver {
    public MediaStreamTrack track;
}
