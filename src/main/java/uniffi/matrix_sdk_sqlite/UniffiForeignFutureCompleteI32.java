/*
 * JNA callback type that delivers a handle and a by-value UniffiForeignFutureResultI32.
 */
package uniffi.matrix_sdk_sqlite;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteI32 extends Callback {
    void callback(long handle, UniffiForeignFutureResultI32.UniffiByValue uniffiForeignFutureResultI32);
}
