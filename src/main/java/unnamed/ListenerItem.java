package unnamed;

/** The last event for a listener of an executor registry. */
public final class ListenerItem {
}
