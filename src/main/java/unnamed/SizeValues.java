package unnamed;

/** Comparison of packed sizes. */
public final class SizeValues {
    private SizeValues() {
    }

    public static boolean isEqual(long a, long b) {
        return a == b;
    }
}
