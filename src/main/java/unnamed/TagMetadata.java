package unnamed;

/** The metadata an ID3 tag holds. */
public final class TagMetadata {
}
