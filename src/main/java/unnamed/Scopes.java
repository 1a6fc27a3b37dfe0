/*
 * Static forwarders to kotlinx.coroutines: create and scopeOf build a scope from a context, and
 * cancel cancels a scope with the given cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** kotlinx.coroutines' scope builder and cancel under the names their callers use. */
public final class Scopes {
    private Scopes() {}

    /**
     * CoroutineScope adds a Job when the context lacks one, so the returned scope can always be
     * cancelled.
     */
    public static CoroutineScope create(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static CoroutineScope scopeOf(CoroutineContext context) {
        return create(context);
    }

    public static void cancel(CoroutineScope scope, CancellationException cause) {
        CoroutineScopeKt.cancel(scope, cause);
    }
}
