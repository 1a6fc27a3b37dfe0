/*
 * JNA callback type that delivers a handle and a by-value UniffiForeignFutureResultRustBuffer.
 */
package uniffi.matrix_sdk_sqlite;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteRustBuffer extends Callback {
    void callback(long handle, UniffiForeignFutureResultRustBuffer.UniffiByValue uniffiForeignFutureResultRustBuffer);
}
