package unnamed;

/** Sizes in dp, packed as two floats. */
public final class DpSizes {
    private DpSizes() {
    }

    public static long of(long packed) {
        return packed;
    }
}
