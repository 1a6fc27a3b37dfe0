/*
 * JNA callback type that delivers a handle and a by-value UniffiForeignFutureResultI64.
 */
package uniffi.matrix_sdk_sqlite;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteI64 extends Callback {
    void callback(long handle, UniffiForeignFutureResultI64.UniffiByValue uniffiForeignFutureResultI64);
}
