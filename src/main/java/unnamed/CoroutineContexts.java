package unnamed;

import kotlin.coroutines.CoroutineContext;

/** CoroutineContext.plus under the name its callers use. */
public class CoroutineContexts {
    CoroutineContexts() {}

    public static CoroutineContext plus(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }
}
