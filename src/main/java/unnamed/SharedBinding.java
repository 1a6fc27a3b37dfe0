package unnamed;

/** A shared binding, by kind. */
public final class SharedBinding {
    public final int kind;

    public SharedBinding(int kind) {
        this.kind = kind;
    }
}
