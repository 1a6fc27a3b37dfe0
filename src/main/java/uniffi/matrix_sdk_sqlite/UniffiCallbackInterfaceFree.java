/*
 * JNA callback type: native code passes a long handle, and nothing is returned.
 */
package uniffi.matrix_sdk_sqlite;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceFree extends Callback {
    void callback(long handle);
}
