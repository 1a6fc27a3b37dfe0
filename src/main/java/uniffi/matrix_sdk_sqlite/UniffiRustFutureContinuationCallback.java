/*
 * JNA callback type that receives a long handle and a byte pollResult.
 */
package uniffi.matrix_sdk_sqlite;

import com.sun.jna.Callback;

public interface UniffiRustFutureContinuationCallback extends Callback {
    void callback(long handle, byte pollResult);
}
