package unnamed;

/** A callback bound to two values; kind picks the variant. */
public final class CallbackLambda {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
