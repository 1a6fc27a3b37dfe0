/*
 * Runs each task by handing it straight to the wrapped executor, adding no queue or thread of its
 * own.
 */
package unnamed;

import java.util.concurrent.Executor;

/** The executor recording callbacks run on. */
public final class RecordingExecutorHolder implements Executor {
    public final Executor executor;

    public RecordingExecutorHolder(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
