package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

/** kotlinx.coroutines' Job builder and ensureActive under the names their callers use. */
public final class Jobs {
    private Jobs() {}

    public static CompletableJob create() {
        return JobKt.Job(null);
    }

    public static void ensureActive(CoroutineContext context) {
        JobKt.ensureActive(context);
    }
}
