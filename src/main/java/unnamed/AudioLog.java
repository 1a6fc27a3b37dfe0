package unnamed;

/** The log tag of call-audio routing. */
public final class AudioLog {
    public static final String TAG = "CallEndpoint";

    private AudioLog() {
    }
}
