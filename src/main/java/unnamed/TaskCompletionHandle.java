package unnamed;

/** Completes the task a handled intent belongs to. */
public interface TaskCompletionHandle {
    void complete(Object result);
}
