package unnamed;

/**
 * The items to keep near a lazy list's first visible item: its sliding window of windowSize
 * items, widened by extra items on both sides.
 */
public final class NearestRange {
    private final int windowSize;
    private final int extra;
    public int start;
    public int end;

    public NearestRange(int firstVisible, int windowSize, int extra) {
        this.windowSize = windowSize;
        this.extra = extra;
        update(firstVisible);
    }

    public void update(int firstVisible) {
        int windowStart = windowSize * (firstVisible / windowSize);
        start = Math.max(windowStart - extra, 0);
        end = windowStart + windowSize + extra;
    }
}
