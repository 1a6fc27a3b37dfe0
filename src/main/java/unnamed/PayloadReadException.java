/*
 * Signals a failed stream read and carries only a message.
 */
package unnamed;

import java.io.IOException;

/** A transport-stream read failure. */
public final class PayloadReadException extends IOException {
    public PayloadReadException(String message) {
        super(message);
    }
}
