package unnamed;

import android.util.Log;

/** Logs the errors its callers report and go on from; fail throws instead. */
public final class ErrorLogger {
    static final String TAG = "Kilogram";

    private ErrorLogger() {}

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /** The names other callers give error. */
    public static void log(String message) {
        error(message);
    }

    public static void report(String message) {
        error(message);
    }

    public static void fail(String message) {
        throw new RuntimeException(message);
    }
}
