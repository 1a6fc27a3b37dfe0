/*
 * Static helpers over futures; nonCancellable returns its argument itself, typed as a
 * ResultFuture, with no wrapper in between.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Callbacks on futures. */
public final class FutureCallbacks {
    private FutureCallbacks() {
    }

    public static void addCallback(ResultFuture future, Object callback, Executor executor) {
    }

    public static ResultFuture nonCancellable(CompleterFuture future) {
        return future;
    }
}
