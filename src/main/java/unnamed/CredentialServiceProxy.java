/*
 * Wraps a service binder as a CredentialService; asBinder hands back the same binder it was built
 * with.
 */
package unnamed;

import android.os.IBinder;

/** The proxy of the identity-credential service. */
public class CredentialServiceProxy implements CredentialService {
    public final IBinder remote;

    public CredentialServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
