/*
 * Static factory that wraps each given value in a new MutableObservableState.
 */
package unnamed;

/** Makes mutable states. */
public final class StateFactory {
    private StateFactory() {
    }

    public static MutableObservableState mutableState(Object value) {
        return new MutableObservableState(value);
    }
}
