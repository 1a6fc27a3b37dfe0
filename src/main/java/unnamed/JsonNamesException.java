package unnamed;

import kotlinx.serialization.SerializationException;

/** Two elements claim the same JSON name. */
public final class JsonNamesException extends SerializationException {
    public JsonNamesException(String message) {
        super(message);
    }
}
