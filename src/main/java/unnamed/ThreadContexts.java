/*
 * update installs a context's thread elements and returns the previous state, which restore needs
 * to undo them after the block runs.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadContextKt;

/** kotlinx.coroutines' thread-context elements set up and restored around a resumed block. */
public final class ThreadContexts {
    /**
     * Marker for a context with no thread elements to set.
     */
    public static final Symbol NO_CONTEXT = ThreadContextKt.NO_THREAD_ELEMENTS;

    private ThreadContexts() {}

    public static Object update(CoroutineContext context, Object countOrElement) {
        return ThreadContextKt.updateThreadContext(context, countOrElement);
    }

    public static void restore(CoroutineContext context, Object oldState) {
        ThreadContextKt.restoreThreadContext(context, oldState);
    }
}
