/*
 * A checked IOException that carries only a message, with no cause attached.
 */
package unnamed;

import java.io.IOException;

/** A transport-stream read failure. */
public final class HeaderParseException extends IOException {
    public HeaderParseException(String message) {
        super(message);
    }
}
