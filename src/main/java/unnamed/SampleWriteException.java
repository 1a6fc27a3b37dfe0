/*
 * A checked IOException that carries only a message, never a cause.
 */
package unnamed;

import java.io.IOException;

/** A transport-stream read failure. */
public final class SampleWriteException extends IOException {
    public SampleWriteException(String message) {
        super(message);
    }
}
