/*
 * Holds an audio source's platform info, executor and context, fixed at construction, beside a
 * state, callback and callback executor that the constructor leaves null.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/** An audio source's recording state, on its executor. */
public final class AudioRecordingState {
    public final PlatformInfo platformInfo;
    public final Executor executor;
    public final Context context;
    public Object state;
    public Executor callbackExecutor;
    public SessionHandler callback;

    public AudioRecordingState(PlatformInfo platformInfo, Executor executor, Context context) {
        this.platformInfo = platformInfo;
        this.executor = executor;
        this.context = context;
    }
}
