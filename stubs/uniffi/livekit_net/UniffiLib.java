/*
 * Stand-in for the native functions of LiveKit's livekit_net library (no native library here):
 * so far the two that free a finished Rust future, which hold nothing to free.
 */
package uniffi.livekit_net;

public final class UniffiLib {
    public static final UniffiLib a = new UniffiLib();

    public void ffi_livekit_net_rust_future_free_rust_buffer(long handle) {
    }

    public void ffi_livekit_net_rust_future_free_void(long handle) {
    }
}
