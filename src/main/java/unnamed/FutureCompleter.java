package unnamed;

/** Completes a future once; tag names it, cancellationFuture tells of cancelling. */
public final class FutureCompleter {
    public Object tag;
    public CompleterFuture future;
    public PendingFuture cancellationFuture;

    public boolean complete(Object value) {
        return future != null && future.set(value);
    }

    public boolean fail(Throwable error) {
        return future != null && future.setException(error);
    }
}
