package unnamed;

import kotlinx.coroutines.flow.StateFlow;

/** A subscription: whether it is active, the job that feeds it, and whether it must be renewed. */
public final class Subscription {
    public final StateFlow active;
    public CancelHandle job;
    public boolean dirty;

    public Subscription(StateFlow active) {
        this.active = active;
    }
}
