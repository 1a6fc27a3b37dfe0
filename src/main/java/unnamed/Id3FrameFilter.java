package unnamed;

/** Picks the ID3 frames to decode. */
public interface Id3FrameFilter {
    static void checkBounds(int position, int limit) {
        throw new IllegalArgumentException("position " + position + " beyond limit " + limit);
    }
}
