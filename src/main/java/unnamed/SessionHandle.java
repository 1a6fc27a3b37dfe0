package unnamed;

/** A session that a SessionProvider made. */
public interface SessionHandle {
}
