/*
 * Stand-in for WebRTC's PeerConnectionFactory (no media here): a factory that can be disposed (i).
 */
package livekit.org.webrtc;

public class PeerConnectionFactory {
    public boolean disposed;

    public void i() {
        disposed = true;
    }
}
