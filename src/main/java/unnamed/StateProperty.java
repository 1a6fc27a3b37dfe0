/*
 * Mutable holder of one value; setValue ignores its property argument and replaces the value.
 */
package unnamed;

/** A delegated property's stored value. */
public final class StateProperty {
    public Object value;

    public StateProperty(Object value) {
        this.value = value;
    }

    public void setValue(Object property, Object value) {
        this.value = value;
    }
}
