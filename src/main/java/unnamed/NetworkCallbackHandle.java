package unnamed;

import android.net.ConnectivityManager;

/** A network callback registered for a feature group, unregistered when cancelled. */
public final class NetworkCallbackHandle {
    public final ConnectivityManager.NetworkCallback callback;
    public final FeatureGroup group;

    public NetworkCallbackHandle(ConnectivityManager.NetworkCallback callback, FeatureGroup group) {
        this.callback = callback;
        this.group = group;
    }
}
