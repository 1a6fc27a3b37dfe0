/*
 * Compares two references for equality, treating two nulls as equal.
 */
package unnamed;

/** Null-safe equality. */
public final class j33 {
    private j33() {
    }

    public static boolean x(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
