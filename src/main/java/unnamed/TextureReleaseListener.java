package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

/** Releases a dual processor's input surface and texture once the camera is done with them. */
public final class TextureReleaseListener implements Consumer {
    public final DualServiceHolder holder;
    public final SurfaceTexture texture;
    public final Surface surface;

    public TextureReleaseListener(DualServiceHolder holder, SurfaceTexture texture, Surface surface) {
        this.holder = holder;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
    }
}
