package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Another name of {@link CoroutineLaunchKt}, with withContext, the job of a context, a handler of
 * its completion and its cancelling.
 */
public class CoroutineUtils extends CoroutineLaunchKt {
    CoroutineUtils() {}

    /** kotlinx.coroutines' withContext, called by a frame that hands on its own continuation. */
    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    public static void cancelScope(CoroutineContext context, CancellationException cause) {
        JobKt.cancel(context, cause);
    }

    /** The job of context. */
    public static Job contextOf(CoroutineContext context) {
        return JobKt.getJob(context);
    }

    /** Has handler called when job completes, or as soon as it is cancelling when onCancelling is set. */
    public static DisposableHandle startBlocking(Job job, boolean onCancelling, Function1 handler) {
        return job.invokeOnCompletion(onCancelling, true, handler);
    }
}
