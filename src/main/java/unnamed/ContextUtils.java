package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Another name of {@link CoroutineContexts}; combine is its plus. */
public final class ContextUtils extends CoroutineContexts {
    private ContextUtils() {}

    public static CoroutineContext combine(CoroutineContext first, CoroutineContext second) {
        return plus(first, second);
    }
}
