package unnamed;

/** Completes a pending result with a value or an error. */
public interface CompletableCallback {
    boolean complete(Object value);

    boolean fail(Throwable error);
}
