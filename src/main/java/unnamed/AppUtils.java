/*
 * Thin wrappers over Context.checkSelfPermission and android.util.Log; log writes under one fixed
 * tag at the priority a LogLevel carries.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/** Permission checks and logging at a LogLevel. */
public final class AppUtils {
    private AppUtils() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void log(LogLevel level, Throwable error, String message) {
        // A null error logs the message alone; otherwise the error's stack trace follows the
        // message after a newline.
        Log.println(level.priority, "Kilogram", error == null ? message : message + "\n" + Log.getStackTraceString(error));
    }
}
