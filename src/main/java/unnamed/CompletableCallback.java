package unnamed;

/** Completes a pending result with a value or an error. */
public interface CompletableCallback {
    void complete(Object value);

    void fail(Throwable error);
}
