package unnamed;

/** The listener of a transport call. */
public final class TransportCallbacks {
    public final TransportListener listener;

    public TransportCallbacks(TransportListener listener) {
        this.listener = listener;
    }
}
