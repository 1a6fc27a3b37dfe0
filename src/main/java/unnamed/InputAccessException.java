/*
 * An IOException that carries only a message; no constructor taking a cause is declared.
 */
package unnamed;

import java.io.IOException;

/** A transport-stream read failure. */
public final class InputAccessException extends IOException {
    public InputAccessException(String message) {
        super(message);
    }
}
