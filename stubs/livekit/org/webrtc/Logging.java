/*
 * Stand-in for WebRTC's Logging: b(severity, tag, message) goes to android.util.Log at that
 * severity (0 verbose, 1 info, 2 warning, 3 error).
 */
package livekit.org.webrtc;

import android.util.Log;

public class Logging {
    public static void b(int severity, String tag, String message) {
        Log.println(severity == 0 ? Log.VERBOSE : severity == 1 ? Log.INFO : severity == 2 ? Log.WARN : Log.ERROR, tag, message);
    }
}
