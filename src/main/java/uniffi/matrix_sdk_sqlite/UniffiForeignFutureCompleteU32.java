/*
 * JNA callback type that delivers a handle and a by-value UniffiForeignFutureResultU32.
 */
package uniffi.matrix_sdk_sqlite;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteU32 extends Callback {
    void callback(long handle, UniffiForeignFutureResultU32.UniffiByValue uniffiForeignFutureResultU32);
}
