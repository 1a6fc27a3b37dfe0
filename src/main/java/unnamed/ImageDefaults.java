package unnamed;

/** The default extras of image requests. */
public final class ImageDefaults {
    public final ImageExtras extras;

    public ImageDefaults(ImageExtras extras) {
        this.extras = extras;
    }
}
