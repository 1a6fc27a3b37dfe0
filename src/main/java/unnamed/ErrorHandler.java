package unnamed;

/** Completes a pending completion with a value. */
public final class ErrorHandler {
    private ErrorHandler() {
    }

    public static void complete(Object completion, Object value) {
        ((SettableResult) completion).set(value);
    }
}
