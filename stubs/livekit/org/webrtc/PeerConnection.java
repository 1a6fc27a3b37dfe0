/*
 * Stand-in for WebRTC's PeerConnection (no media here): only its connection states so far.
 */
package livekit.org.webrtc;

public class PeerConnection {
    public enum PeerConnectionState {
        NEW,
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        FAILED,
        CLOSED
    }
}
