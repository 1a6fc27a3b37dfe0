/*
 * Builds an AudioRecordingState from the given platform information and executor, binding each one
 * to the context captured when this factory was constructed.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ContextBoundFactory implements ExecutorBoundFactory {
    public final Context appContext;
    public final RecordingBackend backend;

    public ContextBoundFactory(RecordingBackend backend, Context context) {
        this.backend = backend;
        this.appContext = context;
    }

    @Override
    public final AudioRecordingState create(PlatformInfo platformInfo, Executor executor) {
        // Each call returns a new state object, and every one shares the same stored context.
        return new AudioRecordingState(platformInfo, executor, appContext);
    }
}
