/*
 * Creates the IOException used for media that cannot be parsed, either malformed with optional
 * detail or unsupported, neither with a cause.
 */
package unnamed;

import java.io.IOException;

/** Media that cannot be parsed: malformed, or not supported. */
public final class MediaParseException extends IOException {
    public MediaParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public static MediaParseException malformed(String message, String detail) {
        // Either side may be null: "bad header" plus "eof" gives "bad header: eof", and a null
        // detail leaves the message as is.
        return new MediaParseException(detail == null ? message : message == null ? detail : message + ": " + detail, null);
    }

    public static MediaParseException unsupported(String message) {
        return new MediaParseException(message, null);
    }
}
