package unnamed;

/**
 * A duration packed in a long: the value shifted left by one, the low bit telling the unit
 * (0 nanoseconds, 1 milliseconds).
 */
public final class CompareLongs {
    public static final CompareLongsCompanion COMPANION = new CompareLongsCompanion();

    private CompareLongs() {
    }

    public static String toDurationString(long packed) {
        return (packed >> 1) + ((packed & 1) == 0 ? "ns" : "ms");
    }
}
