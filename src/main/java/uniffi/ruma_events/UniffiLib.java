/*
 * Declares the native entry points of the library these bindings load: string-handle clone and
 * free; display, equality and hash for three event types; and buffer allocation and release. Each
 * function takes a UniffiRustCallStatus that the native side fills and the caller checks
 * afterwards.
 */
package uniffi.ruma_events;

import com.sun.jna.Native;

import unnamed.RustCallContext;
import unnamed.UniffiConfig;

// A JNA Library to expose the extern-C FFI definitions.
public final class UniffiLib {
    public static final RustCallContext rustCallBridge = new RustCallContext(UniffiConfig.DEFAULT);

    public final native void uniffi_ruma_events_fn_free_privatestring(long ptr, UniffiRustCallStatus uniffi_out_err);

    /**
     * Returns a new handle for the same string; writeEvent in both converters writes this clone
     * into the buffer rather than the caller's handle.
     */
    public final native long uniffi_ruma_events_fn_clone_privatestring(long ptr, UniffiRustCallStatus uniffi_out_err);

    public final native RustBuffer.ByValue uniffi_ruma_events_fn_method_messagelikeeventtype_uniffi_trait_display(RustBuffer.ByValue ptr, UniffiRustCallStatus uniffi_out_err);

    public final native byte uniffi_ruma_events_fn_method_messagelikeeventtype_uniffi_trait_eq_eq(RustBuffer.ByValue ptr, RustBuffer.ByValue other, UniffiRustCallStatus uniffi_out_err);

    public final native long uniffi_ruma_events_fn_method_messagelikeeventtype_uniffi_trait_hash(RustBuffer.ByValue ptr, UniffiRustCallStatus uniffi_out_err);

    public final native RustBuffer.ByValue uniffi_ruma_events_fn_method_stateeventtype_uniffi_trait_display(RustBuffer.ByValue ptr, UniffiRustCallStatus uniffi_out_err);

    public final native byte uniffi_ruma_events_fn_method_stateeventtype_uniffi_trait_eq_eq(RustBuffer.ByValue ptr, RustBuffer.ByValue other, UniffiRustCallStatus uniffi_out_err);

    public final native long uniffi_ruma_events_fn_method_stateeventtype_uniffi_trait_hash(RustBuffer.ByValue ptr, UniffiRustCallStatus uniffi_out_err);

    public final native RustBuffer.ByValue uniffi_ruma_events_fn_method_timelineeventtype_uniffi_trait_display(RustBuffer.ByValue ptr, UniffiRustCallStatus uniffi_out_err);

    public final native byte uniffi_ruma_events_fn_method_timelineeventtype_uniffi_trait_eq_eq(RustBuffer.ByValue ptr, RustBuffer.ByValue other, UniffiRustCallStatus uniffi_out_err);

    public final native long uniffi_ruma_events_fn_method_timelineeventtype_uniffi_trait_hash(RustBuffer.ByValue ptr, UniffiRustCallStatus uniffi_out_err);

    /**
     * FfiLowerer.lower uses this to get size bytes of native memory, and frees it through
     * RustBufferCompanion if serialization then fails.
     */
    public final native RustBuffer.ByValue ffi_ruma_events_rustbuffer_alloc(long size, UniffiRustCallStatus uniffi_out_err);

    public final native void ffi_ruma_events_rustbuffer_free(RustBuffer.ByValue buf, UniffiRustCallStatus uniffi_out_err);

    static {
        // Static initializers run in source order, so binding happens after rustCallBridge is
        // built and before INSTANCE is created; any first use of INSTANCE therefore finds the
        // natives bound.
        Native.register(UniffiLib.class, UniffiHelpers.libraryName());
    }

    public static final UniffiLib INSTANCE = new UniffiLib();

    /**
     * A second name for the same object as INSTANCE.
     */
    public static final UniffiLib a = INSTANCE;
}
