package unnamed;

import android.graphics.Bitmap;

/** The bitmap configs transformations can work on. */
public final class BitmapConfigs {
    public static final Bitmap.Config[] transformationConfigs = {Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16};

    private BitmapConfigs() {
    }
}
