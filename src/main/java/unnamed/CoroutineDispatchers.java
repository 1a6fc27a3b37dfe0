/*
 * Keeps kotlinx.coroutines' IO and Default dispatchers in static fields, read once when the class
 * loads.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** kotlinx.coroutines.Dispatchers under the names their callers use. */
public class CoroutineDispatchers {
    public static final CoroutineDispatcher IO = Dispatchers.getIO();
    public static final CoroutineDispatcher DEFAULT = Dispatchers.getDefault();

    /**
     * Package-private: only this package can subclass it.
     */
    CoroutineDispatchers() {}
}
