/*
 * JNA callback type that delivers a handle and a by-value UniffiForeignFutureResultI16.
 */
package uniffi.matrix_sdk_sqlite;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteI16 extends Callback {
    void callback(long handle, UniffiForeignFutureResultI16.UniffiByValue uniffiForeignFutureResultI16);
}
