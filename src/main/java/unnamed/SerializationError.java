package unnamed;

/** A value the encoder cannot serialize. */
public final class SerializationError extends IllegalArgumentException {
    public SerializationError(String message) {
        super(message);
    }
}
