package unnamed;

import android.content.ServiceConnection;

/** A service connection a client tracks itself. */
public interface InternalServiceConnection extends ServiceConnection {
}
