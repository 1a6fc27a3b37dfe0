package unnamed;

/** Handles a coroutine exception within a context. */
public interface ContextExceptionHandler {
    void handle(ContextSet context, Throwable exception);
}
