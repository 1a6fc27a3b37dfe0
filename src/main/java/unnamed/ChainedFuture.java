package unnamed;

/** A future chain, completed by the completer attached to it. */
public final class ChainedFuture {
    public CompletableCallback completer;
}
