package unnamed;

/** A map of pressed interactions: metadata bytes (a) in groups of eight, values (c). */
public final class ye4 {
    public long[] a = {0x80808080808080FFL};
    public Object[] c = new Object[8];

    /** Empties the map. */
    public void a() {
        a = new long[]{0x80808080808080FFL};
        c = new Object[8];
    }
}
