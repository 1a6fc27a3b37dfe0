package unnamed;

/** A request for an encoder session. */
public final class SessionRequest {
}
