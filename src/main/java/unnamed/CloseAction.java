package unnamed;

/** Closes a value if the call that receives it was cancelled; kind picks the variant. */
public final class CloseAction {
    public final int kind;
    public final Object value;

    public CloseAction(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
