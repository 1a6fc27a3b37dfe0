package unnamed;

/** Runs or hands out its target as a callback; kind picks the variant. */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object target;

    public CallbackTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ResultCallback getCallback() {
        return (ResultCallback) target;
    }

    @Override
    public void run() {
        ((Runnable) target).run();
    }
}
