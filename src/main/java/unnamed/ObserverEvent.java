package unnamed;

/** An event for the observers of a client. */
public final class ObserverEvent {
}
