package unnamed;

/** Text ranges, packed as start and end. */
public final class j17 {
    private j17() {
    }

    public static boolean b(long a, long b) {
        return a == b;
    }
}
