package unnamed;

/** A transport that delivers events to a sink. */
public interface TransportInterface {
    void deliver(Object sink);
}
