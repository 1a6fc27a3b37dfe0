package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** Hands on the marker a suspend function returns when it suspends. */
public final class h61 {
    public static final Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

    private h61() {}
}
