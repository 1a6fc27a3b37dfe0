package unnamed;

import android.util.Log;
import java.util.NoSuchElementException;
import kotlin.jvm.functions.Function1;

/**
 * Logs the exceptions its callers report and go on from; the other static members throw. An
 * instance is a key of a time span that spans are sorted by: kind 13 reads its start, kind 14 its
 * duration.
 */
public final class ExceptionLogger implements Function1<Object, Object> {
    public final int kind;

    public ExceptionLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        TimeSpan span = (TimeSpan) item;
        switch (kind) {
            case 13:
                return span.start;
            case 14:
                return span.duration;
            default:
                throw new IllegalStateException("no key of kind " + kind);
        }
    }

    public static void log(String message, Throwable cause) {
        Log.e(ErrorLogger.TAG, message, cause);
    }

    /** The name other callers give log. */
    public static void report(String message, Throwable cause) {
        log(message, cause);
    }

    public static void logError(String message) {
        ErrorLogger.error(message);
    }

    public static void fail(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    /** Throws IllegalStateException with the parts of the message joined. */
    public static void throwInvalid(Object... messageParts) {
        StringBuilder message = new StringBuilder();
        for (Object part : messageParts) {
            message.append(part);
        }
        throw new IllegalStateException(message.toString());
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }
}
