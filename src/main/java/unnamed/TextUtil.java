/*
 * Compares strings null-safely, with optional case folding.
 */
package unnamed;

/** Null-safe string equality, optionally ignoring case. */
public final class TextUtil {
    private TextUtil() {
    }

    public static boolean textEquals(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            // This is a reference check, true only when both are null.
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }
}
