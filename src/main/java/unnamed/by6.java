package unnamed;

/** Holds the listener list b of a node. */
public final class by6 {
    public final ListenerList b = new ListenerList();
}
