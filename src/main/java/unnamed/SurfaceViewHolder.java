package unnamed;

import android.view.SurfaceView;

/** A SurfaceView and the preview drawn on it. */
public final class SurfaceViewHolder {
    public SurfaceViewImpl view;
    public SurfaceView surfaceView;
}
