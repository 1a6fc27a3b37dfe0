/*
 * An ObservableState whose value is set once in the constructor and returned unchanged by
 * getValue.
 */
package unnamed;

/** A state that never changes. */
public final class FixedState implements ObservableState {
    public final Object value;

    public FixedState(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
