/*
 * Guards that throw IllegalStateException: the two checkState overloads throw when the condition
 * is false, with or without a message.
 */
package unnamed;

/** State checks: throw IllegalStateException when a state does not hold. */
public final class StateChecks {
    private StateChecks() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Always throws, so it never returns normally.
     */
    public static void fail() {
        throw new IllegalStateException();
    }
}
