/*
 * Stand-in for the native functions of LiveKit's livekit_net library (no native library here).
 * No livekit_net object or future is ever made in this stand-in (the calls stand-in works at the
 * Kotlin level): futures are ready at once and hold nothing, and a send completes at once.
 */
package uniffi.livekit_net;

import org.gallarel.rustcomponents.sdk.RustBuffer;
import org.gallarel.rustcomponents.sdk.UniffiRustCallStatus;

public final class UniffiLib {
    public static final UniffiLib a = new UniffiLib();

    public static void ffi_livekit_net_rust_future_free_rust_buffer(long handle) {
    }

    public static void ffi_livekit_net_rust_future_free_void(long handle) {
    }

    public static void ffi_livekit_net_rust_future_poll_rust_buffer(long future, UniffiRustFutureContinuationCallback callback, long data) {
        callback.callback(data, (byte) 0);
    }

    public static void ffi_livekit_net_rust_future_poll_void(long future, UniffiRustFutureContinuationCallback callback, long data) {
        callback.callback(data, (byte) 0);
    }

    public static void ffi_livekit_net_rust_future_complete_void(long future, UniffiRustCallStatus status) {
    }

    /** The websocket send: the data goes nowhere; its future is ready at once. */
    public static long uniffi_livekit_net_fn_method_wsconnection_send(long connection, RustBuffer.ByValue data) {
        RustBuffer.free(data);
        return 0L;
    }
}
