package unnamed;

import livekit.org.webrtc.PeerConnection;

/** Told of each new state of a peer connection. */
public interface ConnectionStateListener {
    void onStateChanged(PeerConnection.PeerConnectionState state);
}
