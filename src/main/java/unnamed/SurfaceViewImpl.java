/*
 * Holds the state of a SurfaceView preview, and leaves prepare and the surface validity check to
 * subclasses.
 */
package unnamed;

import android.util.Size;

/** A preview drawn on a SurfaceView. */
public abstract class SurfaceViewImpl {
    public SurfaceViewHolder host;
    public boolean pendingClose;
    public SurfaceRequestState surfaceRequest;
    public DeferredAction callback;
    public Size surfaceSize;
    public boolean needsSizeUpdate;

    public abstract void prepare();

    public abstract boolean isSurfaceValid();
}
