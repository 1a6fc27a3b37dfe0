/*
 * Binds its one native method to the library named by LibraryName during class initialization,
 * then calls it and passes a mismatch message to ErrorLogger.fail unless it returns 30;
 * registration must come before that call.
 */
package uniffi.matrix_sdk_ui;

import com.sun.jna.Native;

import unnamed.ErrorLogger;

public final class IntegrityCheckingUniffiLib {
    public static final int INSTANCE;

    static {
        INSTANCE = 0;
        IntegrityCheckingUniffiLib igLib = new IntegrityCheckingUniffiLib();
        Native.register(IntegrityCheckingUniffiLib.class, LibraryName.getLibraryName());
        
        if (30 != igLib.ffi_matrix_sdk_ui_uniffi_contract_version()) {
            ErrorLogger.fail("UniFFI contract version mismatch: try cleaning and rebuilding your project");
        }
        
    }
    public final native int ffi_matrix_sdk_ui_uniffi_contract_version();
}
