package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/** Coroutine helpers: T hands an exception to the context's exception handler; n is mutableStateOf. */
public final class eo {
    public static long h(long argb) { return ColorValue.of(argb); }
    public static MutableValue n(Object value) { return StateUtil.newState(value); }
    private eo() {
    }

    public static void T(CoroutineContext context, Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }
}
