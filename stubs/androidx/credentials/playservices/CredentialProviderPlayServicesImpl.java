/*
 * Stand-in for Credential Manager's Play services provider (no Play services here): its two
 * callback bodies hand a result or an error to the waiting callback, which is a BitmapHolder.
 */
package androidx.credentials.playservices;

import unnamed.BitmapHolder;
import unnamed.ResultCallback;

public class CredentialProviderPlayServicesImpl {
    public static void $r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o(ResultCallback callback, Object result) {
        ((BitmapHolder) callback).accept(result);
    }

    public static void $r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I(ResultCallback callback, Exception error) {
        ((BitmapHolder) callback).accept(error);
    }
}
