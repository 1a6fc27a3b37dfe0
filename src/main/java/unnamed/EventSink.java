package unnamed;

/** Where events are delivered. */
public interface EventSink {
    void deliver(Object event);
}
