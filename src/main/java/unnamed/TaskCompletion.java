package unnamed;

/** Completes the task a remote call reports to. */
public final class TaskCompletion {
    public Object result;
    public Exception error;
    public boolean complete;
}
