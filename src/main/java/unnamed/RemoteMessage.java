package unnamed;

import android.os.Bundle;

import java.util.Map;

/** A push message: its extras, and the string data read from them once (null until then). */
public final class RemoteMessage {
    public final Bundle bundle;
    public Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
