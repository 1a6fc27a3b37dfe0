package uniffi.matrix_sdk_sqlite;

import com.sun.jna.Native;

/**
 * Binds the native methods of this component to the Rust library.
 */
public abstract class UniffiLib {
    /**
     * Reading this field forces the static block, and with it the binding, to run.
     */
    public static final int INSTANCE;

    static {
        INSTANCE = 0;
        Native.register(UniffiLib.class, LibraryName.getLibraryName());
    }
}
