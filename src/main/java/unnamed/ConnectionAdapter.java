package unnamed;

/** Hands a client's connection failures to a listener. */
public final class ConnectionAdapter {
    public final Object listener;

    public ConnectionAdapter(Object listener) {
        this.listener = listener;
    }
}
