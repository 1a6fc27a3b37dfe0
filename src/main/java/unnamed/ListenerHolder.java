package unnamed;

/** Holds the listener a recording reports to. */
public final class ListenerHolder {
    public final ListenerRegistry source = new ListenerRegistry();
}
