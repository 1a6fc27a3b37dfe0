package unnamed;

/** A pending computation and its payload; kind picks the variant. */
public class PendingResultHolder {
    public final int kind;
    public final Object payload;

    public PendingResultHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public Object compute() {
        return payload;
    }
}
