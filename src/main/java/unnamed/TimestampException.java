/*
 * An IOException that carries only a message, with no cause.
 */
package unnamed;

import java.io.IOException;

/** A transport-stream read failure. */
public final class TimestampException extends IOException {
    public TimestampException(String message) {
        super(message);
    }
}
