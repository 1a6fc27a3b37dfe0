package unnamed;

/** Makes the event listener of each HTTP call; kind picks its variant. */
public final class EventListenerSupport {
    public final int kind;

    public EventListenerSupport(int kind) {
        this.kind = kind;
    }
}
