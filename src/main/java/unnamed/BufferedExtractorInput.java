package unnamed;

/** An ExtractorInput that exposes its peek position. */
public abstract class BufferedExtractorInput implements ExtractorInput {
    public int peekPosition;
}
