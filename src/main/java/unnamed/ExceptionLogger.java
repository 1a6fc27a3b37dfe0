package unnamed;

import android.util.Log;
import java.util.NoSuchElementException;

/** Logs the exceptions its callers report and go on from; the other members throw. */
public final class ExceptionLogger {
    private ExceptionLogger() {}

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

    public static void throwInvalid(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }
}
