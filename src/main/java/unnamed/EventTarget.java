package unnamed;

/** Where a transport event goes: its backend. */
public final class EventTarget {
    public final String backendName;

    public EventTarget(String backendName) {
        this.backendName = backendName;
    }
}
