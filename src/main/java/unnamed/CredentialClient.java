package unnamed;

import android.content.Context;
import android.os.Looper;

/** The client of the identity-credential service; kind picks its variant. */
public class CredentialClient extends com.google.android.gms.common.internal.a {
    public final int kind;

    public CredentialClient(int kind) {
        super(Looper.getMainLooper());
        this.kind = kind;
    }

    /** Credential Manager's getCredential: no credential provider (Play services) is here, so it refuses every request. */
    public static Object request(CredentialClient client, Context context, CredentialQuery query) throws CredentialFailure {
        throw new GenericCredentialFailure("no credential provider on this device", 0);
    }
}
