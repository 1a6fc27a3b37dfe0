package unnamed;

/** TaskRunnable under its other name: delivers an item to a listener key (kind 26). */
public final class ExecutorTask implements Runnable {
    public final int kind;
    public final ExecutorKey key;
    public final ListenerItem item;

    public ExecutorTask(int kind, ExecutorKey key, ListenerItem item) {
        this.kind = kind;
        this.key = key;
        this.item = item;
    }

    @Override
    public void run() {
        new TaskRunnable(kind, key, item).run();
    }
}
