package unnamed;

/** The result of a channel operation: a value, or a closed or failed marker. */
public final class tl0 {
    public final Object value;

    public tl0(Object value) {
        this.value = value;
    }
}
