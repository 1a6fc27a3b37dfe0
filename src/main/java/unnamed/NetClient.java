package unnamed;

import java.util.List;

/** Defaults of an HTTP client. */
public final class NetClient {
    /** No connection specs beyond the platform's own TLS defaults. */
    public static final List DEFAULT_CONNECTION_SPECS = List.of();
    public static final List DEFAULT_PROTOCOLS = List.of(Protocol.HTTP_2, Protocol.HTTP_1_1);

    private NetClient() {
    }
}
