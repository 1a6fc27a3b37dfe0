package unnamed;

/** The input position an Extractor asks its caller to move to. */
public final class PositionHolder {
    public long position;
}
