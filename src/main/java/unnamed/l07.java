package unnamed;

/** A text-field value: its text (a) and selection (b, packed start and end). */
public final class l07 {
    public final yh a;
    public final long b;

    public l07(yh a, long b) {
        this.a = a;
        this.b = b;
    }

    /** A copy with the text and selection given; mask bits say which to keep from value. */
    public static l07 a(l07 value, yh text, long selection, int mask) {
        return new l07((mask & 1) != 0 ? value.a : text, (mask & 2) != 0 ? value.b : selection);
    }
}
