package unnamed;

/** Throws IllegalStateException with the message. */
public final class StateErrors {
    private StateErrors() {}

    public static void illegalState(String message) {
        Errors.illegalState(message);
    }

    /** The name other callers give illegalState. */
    public static void raise(String message) {
        illegalState(message);
    }
}
