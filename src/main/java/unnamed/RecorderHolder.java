package unnamed;

/** Holds the tracker state of a recorder. */
public final class RecorderHolder {
    public final TrackerState state;

    public RecorderHolder(TrackerState state) {
        this.state = state;
    }
}
