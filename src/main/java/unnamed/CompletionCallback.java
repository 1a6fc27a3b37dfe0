package unnamed;

/** Told when a future completes: with its value, or with the error it failed with. */
public interface CompletionCallback {
    void onResult(Object value);

    void onFallback(Throwable error);
}
