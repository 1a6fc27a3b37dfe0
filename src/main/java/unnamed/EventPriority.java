package unnamed;

/** The priority of a transport event. */
public final class EventPriority {
}
