/*
 * Checked IOException carrying only a message, thrown for transport-stream read failures.
 */
package unnamed;

import java.io.IOException;

/** A transport-stream read failure. */
public final class SeekStateException extends IOException {
    public SeekStateException(String message) {
        super(message);
    }
}
