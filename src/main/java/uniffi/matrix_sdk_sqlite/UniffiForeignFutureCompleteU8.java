/*
 * JNA callback type that delivers a handle and a by-value UniffiForeignFutureResultU8.
 */
package uniffi.matrix_sdk_sqlite;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteU8 extends Callback {
    void callback(long handle, UniffiForeignFutureResultU8.UniffiByValue uniffiForeignFutureResultU8);
}
