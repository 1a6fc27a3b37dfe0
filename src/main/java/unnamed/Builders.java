package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

/** Another name of {@link CoroutineUtils}, with async; append2 joins two parts onto a builder. */
public final class Builders extends CoroutineUtils {
    private Builders() {}

    /** async with its defaults: bit 1 of defaults leaves out context; the coroutine starts at once. */
    public static Deferred async(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        return BuildersKt.async(scope, (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                CoroutineStart.DEFAULT, block);
    }

    public static String append2(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }
}
