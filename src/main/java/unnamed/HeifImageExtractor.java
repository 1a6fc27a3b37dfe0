/*
 * Extracts images typed image/heif, accepting input only when HeifSniffer's strict check finds the
 * heic brand.
 */
package unnamed;

/** Extracts a HEIF image. */
public final class HeifImageExtractor extends SingleImageExtractor {
    public HeifImageExtractor() {
        super("image/heif", -1, -1);
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        return HeifSniffer.sniff(input, true);
    }
}
