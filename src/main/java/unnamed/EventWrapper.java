package unnamed;

/** An event handed to a listener. */
public final class EventWrapper {
    public final EventData event;

    public EventWrapper(EventData event) {
        this.event = event;
    }
}
