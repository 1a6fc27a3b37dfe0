package unnamed;

/** Runs an action on a node; kind picks the variant. */
public final class NodeRunnable implements Runnable {
    public final int kind;
    public final Object node;

    public NodeRunnable(int kind, Object node) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public void run() {
    }
}
