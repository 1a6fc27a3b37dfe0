/*
 * Pairs a FutureCompleter with a PendingResult that holds the outcome; set and setException pass
 * to that result and return its boolean answer.
 */
package unnamed;

/** The future a FutureCompleter completes. */
public final class CompleterFuture implements ResultFuture {
    public final FutureCompleter completer;
    public final PendingResult result = new PendingResult();

    public CompleterFuture(FutureCompleter completer) {
        this.completer = completer;
    }

    public boolean set(Object value) {
        return result.set(value);
    }

    public boolean setException(Throwable error) {
        return result.setException(error);
    }
}
