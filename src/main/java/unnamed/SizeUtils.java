/*
 * Packs a size into one long, with the width in the high 32 bits and the height in the low 32.
 */
package unnamed;

/** Packs sizes into longs. */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static long toPackedSize(CalculatedSize size) {
        // The mask keeps a negative height from sign-extending over the width bits.
        return ((long) size.width << 32) | (size.height & 0xFFFFFFFFL);
    }
}
