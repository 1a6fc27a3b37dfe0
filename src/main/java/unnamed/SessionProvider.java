package unnamed;

/** Makes sessions for a context. */
public interface SessionProvider {
}
