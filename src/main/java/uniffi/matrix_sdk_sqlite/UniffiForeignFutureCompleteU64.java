/*
 * JNA callback type that delivers a handle and a by-value UniffiForeignFutureResultU64.
 */
package uniffi.matrix_sdk_sqlite;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteU64 extends Callback {
    void callback(long handle, UniffiForeignFutureResultU64.UniffiByValue uniffiForeignFutureResultU64);
}
