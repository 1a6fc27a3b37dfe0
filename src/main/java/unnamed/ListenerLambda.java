package unnamed;

/** A listener bound to two values; kind picks the variant. */
public final class ListenerLambda implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ListenerLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
    }
}
