/*
 * Groups a source and listener fixed at construction with mutable start and finish flags, a
 * seeker, a lock object and a buffer built with 0; it defines no methods.
 */
package unnamed;

public final class TaskHolder {
    public CompletableCallback seeker;

    public boolean isStarted = false;
    public boolean isFinished = false;
    public final Object lock = new Object();
    public TaskBuffer buffer = new TaskBuffer(0);


    public final ListenerHolder source;
    public final RecordingExecutorHolder listener;

    public TaskHolder(ListenerHolder source, RecordingExecutorHolder listener) {
        this.source = source;
        this.listener = listener;
    }
}
