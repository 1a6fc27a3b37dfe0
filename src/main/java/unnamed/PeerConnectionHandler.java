package unnamed;

import livekit.org.webrtc.PeerConnection;

/** Follows a peer connection's state, telling an optional listener of each change. */
public final class PeerConnectionHandler {
    public static final Object[] delegatedProperties = {"connectionState"};
    public ConnectionStateListener connectionStateListener;
    public final StateProperty connectionStateProperty = new StateProperty(PeerConnection.PeerConnectionState.NEW);
}
