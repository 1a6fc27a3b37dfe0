package unnamed;

import java.io.IOException;

/** A media container parser: sniffs, reads samples into an output and seeks. */
public interface Extractor {
    boolean sniff(ExtractorInput input) throws IOException;

    void init(ExtractorOutput output);

    /** Returns 0 to be called again, 1 after setting seekPosition, -1 at end of input. */
    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException;

    void seek(long position, long timeUs);

    void release();
}
