/*
 * String keys under which image-request extras are stored and looked up in ImageExtras maps.
 */
package unnamed;

/** The keys of image-request extras. */
public final class ImageExtraKeys {
    public static final Object bitmapConfig = "coil#bitmap_config";
    public static final Object allowRgb565 = "coil#allow_rgb565";
    public static final Object allowHardware = "coil#allow_hardware";

    private ImageExtraKeys() {
    }
}
