package unnamed;

/** Hash of a long, as Long.hashCode. */
public final class LongHashes {
    private LongHashes() {
    }

    public static int hash(long value) {
        return Long.hashCode(value);
    }
}
