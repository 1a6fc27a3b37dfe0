/*
 * JNA callback type that delivers a handle and a by-value UniffiForeignFutureResultU16.
 */
package uniffi.matrix_sdk_sqlite;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteU16 extends Callback {
    void callback(long handle, UniffiForeignFutureResultU16.UniffiByValue uniffiForeignFutureResultU16);
}
