package unnamed;

/** A player and the tracker of its queue. */
public final class TrackerState {
    public final QueueTracker tracker;
    public final PlayerHandle player;

    public TrackerState(QueueTracker tracker, PlayerHandle player) {
        this.tracker = tracker;
        this.player = player;
    }
}
