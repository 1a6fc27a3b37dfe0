package unnamed;

import android.util.Log;

/** Where an encoder sends its events and errors; the static report logs an error of the WebRTC thread. */
public abstract class ErrorReporter {
    public abstract void dispatch(Runnable event);

    public abstract void report(ErrorEvent event);

    public static void report(String message) {
        Log.e("WebRTC", message);
    }
}
