/*
 * Checks once, at class initialization, that the loaded native library matches these bindings. The
 * static block binds the native methods, then compares the contract version and each function's
 * checksum against expected constants. It calls ErrorLogger.fail on the first mismatch and skips
 * the remaining checks. Reading INSTANCE triggers the whole sequence.
 */
package uniffi.ruma_events;

import com.sun.jna.Native;

import unnamed.ErrorLogger;

public final class IntegrityCheckingUniffiLib {
    /**
     * As a compile-time constant this value is inlined at use sites, so reading it does not run
     * the static checks.
     */
    public static final int UNUSED_FLAG = 0x0;

    /**
     * Assigned in the static block rather than inline, so reading it forces class initialization
     * and therefore the checks.
     */
    public static final int INSTANCE;

    public final native int uniffi_ruma_events_checksum_func_ephemeral_room_event_type_from_string();

    public final native int uniffi_ruma_events_checksum_func_global_account_data_event_type_from_string();

    public final native int uniffi_ruma_events_checksum_func_message_like_event_type_from_string();

    public final native int uniffi_ruma_events_checksum_func_room_account_data_event_type_from_string();

    public final native int uniffi_ruma_events_checksum_func_state_event_type_from_string();

    public final native int uniffi_ruma_events_checksum_func_timeline_event_type_from_string();

    public final native int uniffi_ruma_events_checksum_func_to_device_event_type_from_string();

    public final native int ffi_ruma_events_uniffi_contract_version();

    static {
        INSTANCE = 0;
        IntegrityCheckingUniffiLib lib_instance = new IntegrityCheckingUniffiLib();
        // Registration must come before the native calls below; until it runs, calling them throws
        // UnsatisfiedLinkError.
        Native.register(IntegrityCheckingUniffiLib.class, UniffiHelpers.libraryName());

        // Stop at the first mismatch between the native library and these bindings.
        int scaffolding_contract_version = lib_instance.ffi_ruma_events_uniffi_contract_version();
        if (scaffolding_contract_version != 30) {
            ErrorLogger.fail("UniFFI contract version mismatch: try cleaning and rebuilding your project");
        } else if ((lib_instance.uniffi_ruma_events_checksum_func_ephemeral_room_event_type_from_string() & 0xffff) != 51810) {
            ErrorLogger.fail("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if ((lib_instance.uniffi_ruma_events_checksum_func_global_account_data_event_type_from_string() & 0xffff) != 52367) {
            ErrorLogger.fail("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if ((lib_instance.uniffi_ruma_events_checksum_func_message_like_event_type_from_string() & 0xffff) != 24196) {
            ErrorLogger.fail("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if ((lib_instance.uniffi_ruma_events_checksum_func_room_account_data_event_type_from_string() & 0xffff) != 53674) {
            ErrorLogger.fail("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if ((lib_instance.uniffi_ruma_events_checksum_func_state_event_type_from_string() & 0xffff) != 63281) {
            ErrorLogger.fail("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if ((lib_instance.uniffi_ruma_events_checksum_func_timeline_event_type_from_string() & 0xffff) != 30144) {
            ErrorLogger.fail("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if ((lib_instance.uniffi_ruma_events_checksum_func_to_device_event_type_from_string() & 0xffff) != 26044) {
            ErrorLogger.fail("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
    }
}
