package unnamed;

/** Reads the program association table of a TsExtractor's stream. */
public final class PatReader {
    public final TsExtractor extractor;

    public PatReader(TsExtractor extractor) {
        this.extractor = extractor;
    }
}
