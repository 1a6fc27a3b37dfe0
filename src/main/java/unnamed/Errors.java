package unnamed;

/** Throws Kotlin's check and require failures. */
public final class Errors {
    private Errors() {}

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** The name other callers give illegalState. */
    public static void fail(String message) {
        illegalState(message);
    }
}
