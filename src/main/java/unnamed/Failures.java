/*
 * Static helpers that throw standard runtime exceptions; invalidState and reject forward to
 * illegalState and invalidArgument, so the caller's message reaches the same exception.
 */
package unnamed;

/** Throws the failures its callers name. */
public final class Failures {
    /**
     * Private, so only the static methods are used.
     */
    private Failures() {}

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void invalidState(String message) {
        illegalState(message);
    }

    /**
     * Throws with no message, unlike illegalState.
     */
    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reject(String message) {
        invalidArgument(message);
    }

    public static void unsupportedOperation() {
        throw new UnsupportedOperationException();
    }

    /**
     * The NullPointerException carries the caller's message.
     */
    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void noWhenBranchMatched() {
        Assertions.noWhenBranchMatched();
    }
}
