package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Handles a coroutine exception within a context. */
public interface ContextExceptionHandler {
    void handle(CoroutineContext context, Throwable exception);
}
