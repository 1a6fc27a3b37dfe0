package unnamed;

/** The connection pool of an HTTP client; kind picks its variant. */
public final class ConnectionPoolSupport {
    public final int kind;

    public ConnectionPoolSupport(int kind) {
        this.kind = kind;
    }
}
