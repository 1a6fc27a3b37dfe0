package unnamed;

/** A record store: its backing store, clock and time window. */
public final class StoreState {
    public final BackingStore backing;
    public final Clock clock;
    public final TimeWindow window;

    public StoreState(BackingStore backing, Clock clock, TimeWindow window) {
        this.backing = backing;
        this.clock = clock;
        this.window = window;
    }
}
