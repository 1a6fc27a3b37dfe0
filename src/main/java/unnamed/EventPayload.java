package unnamed;

/** The payload of a transport event. */
public final class EventPayload {
}
