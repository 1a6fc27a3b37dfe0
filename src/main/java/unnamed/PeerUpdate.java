package unnamed;

/** An update applied to a peer connection. */
public final class PeerUpdate {
}
