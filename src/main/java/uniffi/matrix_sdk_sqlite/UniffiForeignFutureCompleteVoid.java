/*
 * JNA callback type that delivers a handle and a by-value UniffiForeignFutureResultVoid.
 */
package uniffi.matrix_sdk_sqlite;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteVoid extends Callback {
    void callback(long handle, UniffiForeignFutureResultVoid.UniffiByValue uniffiForeignFutureResultVoid);
}
