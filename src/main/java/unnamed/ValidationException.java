package unnamed;

/** The push service no longer accepts this installation. */
public final class ValidationException extends Exception {
}
