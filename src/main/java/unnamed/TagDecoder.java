package unnamed;

/** Decodes the frames of an ID3 tag that its filter picks; none are decoded here. */
public final class TagDecoder implements MetadataParser {
    public final Id3FrameFilter filter;

    public TagDecoder(Id3FrameFilter filter) {
        this.filter = filter;
    }

    public TagMetadata decode(byte[] data, int length) {
        return null;
    }
}
