package unnamed;

/** The pointer changes of one input event, by pointer id. */
public final class ChangeSet {
    public final LongKeyMap changes;
    public final SessionHandler event;

    public ChangeSet(LongKeyMap changes, SessionHandler event) {
        this.changes = changes;
        this.event = event;
    }
}
