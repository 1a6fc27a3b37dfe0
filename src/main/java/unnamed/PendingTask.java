package unnamed;

/** A task waiting to run, with the completion it reports to. */
public abstract class PendingTask implements Runnable {
    public Object completion;
}
