/*
 * Forwards tagged messages straight to android.util.Log at debug, info, warn and error levels; w
 * is a second name for the two-argument warn.
 */
package unnamed;

import android.util.Log;

/** Tagged logging of the camera and media code. */
public class Log2 {
    /**
     * Protected, so only subclasses and code in this package can construct it.
     */
    protected Log2() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
