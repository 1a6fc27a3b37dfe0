package unnamed;

/** Throws the exceptions of generated value classes. */
public final class ExceptionHelper {
    private ExceptionHelper() {
    }

    public static void nullPointer(String message) {
        throw new NullPointerException(message);
    }
}
