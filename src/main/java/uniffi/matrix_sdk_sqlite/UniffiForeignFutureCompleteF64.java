/*
 * JNA callback type that delivers a handle and a by-value UniffiForeignFutureResultF64.
 */
package uniffi.matrix_sdk_sqlite;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteF64 extends Callback {
    void callback(long handle, UniffiForeignFutureResultF64.UniffiByValue uniffiForeignFutureResultF64);
}
