package unnamed;

/** Controls a peer connection's transport. */
public final class TransportController {
}
