package unnamed;

import livekit.org.webrtc.PeerConnectionFactory;

/** A peer-connection factory and whether it was disposed. */
public final class FactoryHandle {
    public final PeerConnectionFactory factory;
    public boolean disposed;

    public FactoryHandle(PeerConnectionFactory factory) {
        this.factory = factory;
    }
}
