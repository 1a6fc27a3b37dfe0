/*
 * Keeps one value, typed only as Object, in a final field.
 */
package unnamed;

/** Holds a context. */
public final class ContextHolder {
    public final Object value;

    public ContextHolder(Object value) {
        this.value = value;
    }
}
