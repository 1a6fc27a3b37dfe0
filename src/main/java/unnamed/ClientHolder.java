/*
 * Keeps one ServiceClient for the whole process, created on the first call and built on the
 * application context.
 */
package unnamed;

import android.content.Context;

public final class ClientHolder {
    public static final ClientHolder instance = new ClientHolder();
    public ServiceClient client = null;

    public static ServiceClient getInstance(Context context) {
        ClientHolder holder = ClientHolder.instance;
        synchronized (holder) {
            if (holder.client == null) {
                // The application context is preferred and the given one is used only when there
                // is none. Creation happens under the lock, so concurrent first calls build just
                // one client.
                Context c = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                holder.client = new ServiceClient(c, (byte) 0);
            }

            return holder.client;
        }
    }

}
