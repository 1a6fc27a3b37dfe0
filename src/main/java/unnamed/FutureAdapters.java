/*
 * Links a new FutureCompleter and CompleterFuture both ways and stores the action as the
 * completer's tag; getFuture never runs the action.
 */
package unnamed;

/** Futures made from completer actions. */
public final class FutureAdapters {
    private FutureAdapters() {
    }

    public static CompleterFuture getFuture(DeferredAction action) {
        FutureCompleter completer = new FutureCompleter();
        CompleterFuture future = new CompleterFuture(completer);
        completer.future = future;
        completer.tag = action;
        return future;
    }
}
