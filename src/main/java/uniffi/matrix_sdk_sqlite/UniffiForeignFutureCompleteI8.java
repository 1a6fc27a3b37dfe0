/*
 * JNA callback type that delivers a handle and a by-value UniffiForeignFutureResultI8.
 */
package uniffi.matrix_sdk_sqlite;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteI8 extends Callback {
    void callback(long handle, UniffiForeignFutureResultI8.UniffiByValue uniffiForeignFutureResultI8);
}
