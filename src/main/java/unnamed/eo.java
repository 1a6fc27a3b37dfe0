package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/** Coroutine helpers: T hands an exception to the context's exception handler. */
public final class eo {
    public static long h(long argb) { return ColorValue.of(argb); }
    private eo() {
    }

    public static void T(CoroutineContext context, Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }
}
