package unnamed;

/** A listener with the executor it is told on. */
public abstract class ExecutorKey {
    public abstract void deliver(ListenerHolderItem item);
}
