/*
 * Forwards scope creation to Scopes.create, so both entry points build the same kotlinx.coroutines
 * scope from a context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/** Another name of {@link Scopes#create}. */
public final class ScopeFactory {
    private ScopeFactory() {}

    public static CoroutineScope create(CoroutineContext context) {
        return Scopes.create(context);
    }
}
