/*
 * Releases a SurfaceTexture and the Surface over it when handed a result, whatever that result is.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

/** Releases a processor's input surface and texture once the camera is done with them. */
public final class SurfaceReleaseListener implements Consumer {
    public final ServiceHolder holder;
    public final SurfaceRequestState request;
    public final SurfaceTexture texture;
    public final Surface surface;

    public SurfaceReleaseListener(ServiceHolder holder, SurfaceRequestState request, SurfaceTexture texture, Surface surface) {
        this.holder = holder;
        this.request = request;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        // The frame-available listener is cleared first so that no callback reaches it once the
        // texture is released.
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
    }
}
