package unnamed;

/** A future that failed at once. */
public final class FailedFuture implements ResultFuture {
    public final int kind;
    public final Throwable error;

    public FailedFuture(int kind, Throwable error) {
        this.kind = kind;
        this.error = error;
    }
}
