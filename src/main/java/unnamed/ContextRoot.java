package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Another name of {@link EmptyContext}. */
public final class ContextRoot {
    public static final CoroutineContext EMPTY = EmptyContext.INSTANCE;

    private ContextRoot() {}
}
