package unnamed;

import kotlin.coroutines.Continuation;

/**
 * kotlin.coroutines.Continuation under the name its callers use (a suspend lambda's completion):
 * the scope and emit it declared are Continuation's context and resumeWith.
 */
public interface Collector extends Continuation<Object> {
}
