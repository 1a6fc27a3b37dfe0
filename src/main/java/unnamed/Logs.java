/*
 * Sends warnings to android.util.Log; the one-argument warn always uses the fixed tag "Logs".
 */
package unnamed;

import android.util.Log;

/** Warnings of library code. */
public final class Logs {
    private Logs() {
    }

    public static void warn(String message) {
        Log.w("Logs", message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
