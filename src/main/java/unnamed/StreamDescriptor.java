package unnamed;

import kotlinx.coroutines.CompletableDeferred;

/** An open data stream: when it opened, and the signal of its closing. */
public final class StreamDescriptor {
    public final CompletableDeferred closeSignal;
    public final long openedAt;

    public StreamDescriptor(CompletableDeferred closeSignal, long openedAt) {
        this.closeSignal = closeSignal;
        this.openedAt = openedAt;
    }
}
