/*
 * Recognises a file by comparing its leading bytes, read as one integer, with a stored signature;
 * a signature length of zero or less accepts any input.
 */
package unnamed;

/** Extracts a file that is one image, recognised by its leading signature (-1: any file). */
public class SingleImageExtractor implements Extractor {
    public final String mimeType;
    public final int signature;
    public final int signatureLength;

    public SingleImageExtractor(String mimeType, int signature, int signatureLength) {
        this.mimeType = mimeType;
        this.signature = signature;
        this.signatureLength = signatureLength;
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        if (signatureLength <= 0) {
            return true;
        }
        byte[] bytes = new byte[signatureLength];
        input.peekFully(bytes, 0, signatureLength);
        // The bytes are packed big-endian, so peeked bytes 0x12 0x34 with length 2 give 0x1234.
        // Past four bytes, the earliest ones shift out of the int, so only the last four count.
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value == signature;
    }

    @Override
    public void init(ExtractorOutput output) {
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) {
        return -1;
    }

    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public void release() {
    }
}
