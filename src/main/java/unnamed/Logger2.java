package unnamed;

import android.content.Context;
import android.os.Process;
import android.util.Log;

/**
 * Logging, check and permission helpers under the one name their callers use. An instance is an
 * alignment of arranged items, told apart by variant.
 */
public class Logger2 {
    public final int variant;

    public Logger2(int variant) {
        this.variant = variant;
    }

    public static void log(LogLevel level, Throwable error, String message) {
        Log.println(level.priority, ErrorLogger.TAG,
                error == null ? message : message + '\n' + Log.getStackTraceString(error));
    }

    public static void warn(String message) {
        Log.w(ErrorLogger.TAG, message);
    }

    public static void reportError(String message) {
        ErrorLogger.error(message);
    }

    /** The name other callers give reportError. */
    public static void report(String message) {
        reportError(message);
    }

    /** Throws IllegalStateException with the parts of the message joined. */
    public static void error(String... messageParts) {
        throw new IllegalStateException(String.join("", messageParts));
    }

    /** Throws IllegalArgumentException with the message. */
    public static void fail(String message) {
        Preconditions.fail(message);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
