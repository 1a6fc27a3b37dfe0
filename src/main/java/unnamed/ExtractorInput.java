package unnamed;

/** The bytes an Extractor reads, with a separate peek position. */
public interface ExtractorInput {
    long getLength();

    long getPosition();

    int read(byte[] target, int offset, int length);

    void peekFully(byte[] target, int offset, int length);

    void resetPeekPosition();
}
