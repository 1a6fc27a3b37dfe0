package unnamed;

/** An event collector that hands events on to another; kind picks the variant. */
public final class CollectorWrapper implements EventCollector {
    public final EventCollector collector;
    public final Object state;
    public final int kind;

    public CollectorWrapper(EventCollector collector, Object state, int kind) {
        this.collector = collector;
        this.state = state;
        this.kind = kind;
    }
}
