package unnamed;

/** A future that nothing completes but a cancel. */
public final class PendingFuture implements ResultFuture {
}
