/*
 * A coroutine scope that hands its context to coroutines launched in it; closing the scope cancels
 * the job held in that context.
 */
package unnamed;

import java.io.Closeable;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

/** A coroutine scope that its owner closes, cancelling its job. */
public final class CloseableScope implements Closeable, CoroutineScope {
    public final CoroutineContext context;

    public CloseableScope(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override
    public void close() {
        // Cancels the Job in the context with no cause, if there is one; a context without a Job
        // is left as it is.
        JobKt.cancel(context, null);
    }
}
