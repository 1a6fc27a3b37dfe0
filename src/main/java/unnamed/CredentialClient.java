package unnamed;

import android.os.Looper;

/** The client of the identity-credential service; kind picks its variant. */
public class CredentialClient extends com.google.android.gms.common.internal.a {
    public final int kind;

    public CredentialClient(int kind) {
        super(Looper.getMainLooper());
        this.kind = kind;
    }
}
