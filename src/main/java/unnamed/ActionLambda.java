package unnamed;

/** An action bound to one value; kind picks the variant. */
public final class ActionLambda implements Runnable {
    public final int kind;
    public final Object target;

    public ActionLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
