package unnamed;

/** Makes the payload a backend sends. */
public interface TransportBackendFactory {
    EventPayload create(EventPayload payload);
}
