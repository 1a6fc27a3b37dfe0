/*
 * JNA callback type that delivers a handle and a by-value UniffiForeignFutureResultF32.
 */
package uniffi.matrix_sdk_sqlite;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteF32 extends Callback {
    void callback(long handle, UniffiForeignFutureResultF32.UniffiByValue uniffiForeignFutureResultF32);
}
