/*
 * Reports the final load state to every listener: run goes through callbacks in list order and
 * calls onLoaded with loadState on each; the error field is not passed on.
 */
package unnamed;

import java.util.List;

/** Tells load callbacks the final load state. */
public final class CallbackDispatcher implements Runnable {
    public final List callbacks;
    public final int loadState;
    public final Throwable error;

    public CallbackDispatcher(List callbacks, int loadState, Throwable error) {
        this.callbacks = callbacks;
        this.loadState = loadState;
        this.error = error;
    }

    @Override
    public void run() {
        // Each element must be a LoadCallback; any other element throws ClassCastException and
        // ends the loop before later listeners are told.
        for (Object callback : callbacks) {
            ((LoadCallback) callback).onLoaded(loadState);
        }
    }
}
