package unnamed;

/** A shared operation, by kind. */
public final class SharedOperation {
    public final int kind;

    public SharedOperation(int kind) {
        this.kind = kind;
    }
}
