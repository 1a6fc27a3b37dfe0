package unnamed;

/** Extracts a JPEG image. */
public final class JpegImageExtractor extends SingleImageExtractor {
    public JpegImageExtractor() {
        super("image/jpeg", 0xFFD8, 2);
    }
}
