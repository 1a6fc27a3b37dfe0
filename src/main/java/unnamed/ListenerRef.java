package unnamed;

/** A reference to a listener or media period. */
public final class ListenerRef {
}
