package unnamed;

import android.util.Log;

/** Logs a warning under tag: message and then the failure. */
public final class LogUtils {
    private LogUtils() {}

    public static void warn(String message, String tag, Throwable error) {
        Log.w(tag, message + error);
    }

    /** The name other callers give warn. */
    public static void logWarning(String message, String tag, Throwable error) {
        warn(message, tag, error);
    }
}
