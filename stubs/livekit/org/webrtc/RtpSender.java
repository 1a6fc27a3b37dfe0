/*
 * Stand-in for WebRTC's RtpSender (no media here): the sender of one track (b).
 */
package livekit.org.webrtc;

public class RtpSender {
    public MediaStreamTrack b;

    public RtpSender(MediaStreamTrack track) {
        this.b = track;
    }
}
