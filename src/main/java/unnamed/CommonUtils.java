package unnamed;

import android.util.Log;

/** Logging of media code, and the read of a composition local. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static Object readLocal(LocalMap map, LocalKey key) {
        return map.get(key);
    }
}
