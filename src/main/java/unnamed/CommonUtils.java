package unnamed;

import android.util.Log;

/** Logging of media code. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
