package unnamed;

/** A preview: its bitmap holder and settings. */
public final class PreviewHolder {
    public BitmapHolder bitmapHolder;
    public PreviewSettings config;
}
