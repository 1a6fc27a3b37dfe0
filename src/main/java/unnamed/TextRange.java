package unnamed;

/** Text selection ranges, packed as start and end. */
public final class TextRange {
    private TextRange() {
    }

    public static boolean isSameRange(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
