/*
 * Groups a recorder's video encoder session: its context, executor and scope given at
 * construction, plus a mutable state, surface request and two completer and future pairs.
 */
package unnamed;

import android.content.Context;

/** A video encoder session of a recorder: its state and lifetime futures. */
public final class VideoSession {
    public final Context context;
    public final Object executor;
    public final Object scope;
    public int state;
    public SurfaceRequestState surfaceRequest;
    public FutureCompleter releasedCompleter;
    public CompleterFuture releasedFuture;
    public FutureCompleter readyToReleaseCompleter;
    public CompleterFuture readyToReleaseFuture;

    /**
     * Only the three final fields are set here; the others start null or zero.
     */
    public VideoSession(Context context, Object executor, Object scope) {
        this.context = context;
        this.executor = executor;
        this.scope = scope;
    }
}
