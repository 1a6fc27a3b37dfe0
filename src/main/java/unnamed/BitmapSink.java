package unnamed;

import android.graphics.Bitmap;

/** Takes the bitmaps a capture produces. */
public interface BitmapSink {
    void consume(Bitmap bitmap, BitmapCallback callback);
}
