package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

/** Another name of {@link CoroutineDispatchers}; background work runs on the default dispatcher. */
public final class DispatcherHolder extends CoroutineDispatchers {
    public static final CoroutineDispatcher background = DEFAULT;

    private DispatcherHolder() {}
}
