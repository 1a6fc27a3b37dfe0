package unnamed;

/** An ExtractorInput whose peeks and skips may stop at the end of input. */
public abstract class DefaultExtractorInput implements ExtractorInput {
    public abstract boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput);

    public abstract boolean skipFully(int length, boolean allowEndOfInput);
}
