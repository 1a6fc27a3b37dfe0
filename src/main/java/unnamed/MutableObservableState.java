/*
 * Holds one value that any thread may read or replace; the volatile field makes each write visible
 * to later reads.
 */
package unnamed;

/** A state that can be set. */
public final class MutableObservableState implements ObservableState {
    public volatile Object value;

    public MutableObservableState(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
