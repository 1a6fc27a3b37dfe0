package unnamed;

/** A key with its default value. */
public final class ValueKey {
    public final Object defaultValue;

    public ValueKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
