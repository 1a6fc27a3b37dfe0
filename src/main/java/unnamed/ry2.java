/*
 * Checks a boolean precondition, throwing a messageless IllegalArgumentException when false.
 */
package unnamed;

/** Argument checks. */
public final class ry2 {
    private ry2() {
    }

    public static void k(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
