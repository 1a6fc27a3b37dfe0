package unnamed;

import android.content.Context;

/** A client of a Google service, bound to the application context. */
public final class ServiceClient {
    public final Context context;

    public ServiceClient(Context context, byte flags) {
        this.context = context;
    }
}
