package unnamed;

/** Owns a listener registry. */
public final class ListenerOwner {
    public final ListenerRegistry registry = new ListenerRegistry();
}
