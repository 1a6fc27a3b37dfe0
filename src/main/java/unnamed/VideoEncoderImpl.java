/*
 * Holds a video encoder's shared state for subclasses: its state, configuration, error callback
 * with its executor, and two sets of pending work; subclasses report errors and whether time lapse
 * is supported.
 */
package unnamed;

import java.util.HashSet;
import java.util.concurrent.Executor;

/** A video encoder over MediaCodec: its state, callbacks and pending work. */
public abstract class VideoEncoderImpl {
    public final String tag = "VideoEncoder";
    public final Object lock = new Object();
    public final HashSet pendingCompleters = new HashSet();
    public final HashSet pendingReleases = new HashSet();
    public Object state;
    public Object config;
    /**
     * Set apart from timeLapseSupported, which reports whether the encoder can honor it.
     */
    public boolean timeLapseRequested;
    public ErrorReporter callback;
    public Executor callbackExecutor;

    public abstract void notifyError(int error, String message, Throwable cause);

    public abstract boolean timeLapseSupported();
}
