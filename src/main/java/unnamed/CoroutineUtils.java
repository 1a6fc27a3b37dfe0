package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.JobKt;

/** Another name of {@link CoroutineLaunchKt}, with withContext and the cancelling of a context's job. */
public final class CoroutineUtils extends CoroutineLaunchKt {
    private CoroutineUtils() {}

    /** kotlinx.coroutines' withContext, called by a frame that hands on its own continuation. */
    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    public static void cancelScope(CoroutineContext context, CancellationException cause) {
        JobKt.cancel(context, cause);
    }
}
