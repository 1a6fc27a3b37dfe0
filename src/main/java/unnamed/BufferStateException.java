/*
 * An IOException that carries only a message.
 */
package unnamed;

import java.io.IOException;

/** A transport-stream read failure. */
public final class BufferStateException extends IOException {
    /**
     * The message goes straight to IOException.
     */
    public BufferStateException(String message) {
        super(message);
    }
}
