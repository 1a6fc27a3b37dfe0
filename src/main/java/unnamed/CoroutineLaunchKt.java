package unnamed;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** kotlinx.coroutines' launch and kotlin's exception helpers under the names their callers use. */
public class CoroutineLaunchKt {
    CoroutineLaunchKt() {}

    /**
     * launch with its defaults: bit 1 of defaults leaves out context (the empty context is used),
     * and the coroutine always starts at once.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        return BuildersKt.launch(scope, (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                CoroutineStart.DEFAULT, block);
    }

    public static String stackTraceToString(Throwable error) {
        return ExceptionsKt.stackTraceToString(error);
    }

    public static void addSuppressed(Throwable error, Throwable suppressed) {
        ExceptionsKt.addSuppressed(error, suppressed);
    }

    /** The text a caught exception is reported by: its class and message. */
    public static String describe(Throwable error) {
        return error.toString();
    }

    /** The names other callers give describe. */
    public static String messageOf(Throwable error) {
        return describe(error);
    }

    public static String describeException(Throwable error) {
        return describe(error);
    }
}
