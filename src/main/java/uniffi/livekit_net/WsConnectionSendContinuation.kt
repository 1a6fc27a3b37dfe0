/*
 * Returns a suspend lambda that lifts the buffer to bytes, reserves a slot on the connection's
 * call counter, starts the native send and then awaits the returned future. A counter of zero
 * means the object is already destroyed, so the loop exits and an IllegalStateException is thrown.
 * Otherwise a compare-and-set raises the count, retrying when another thread changed it first. The
 * slot is released as soon as the future handle comes back, before the await begins.
 */
package uniffi.livekit_net

import unnamed.UniffiNullRustCallStatusErrorHandler
import unnamed.WsConnectionInterface

// Builds the suspend call that lifts `data` to bytes and sends them over the connection.
internal fun wsConnectionSendCall(
    uniffiObj: WsConnectionInterface,
    data: RustBuffer.ByValue,
): suspend () -> Unit = sendCall@{
    // Lifting comes first, so a buffer that fails to lift throws without ever touching the
    // counter.
    val bytes = FfiConverterByteArray.lift(data)
    val connection = uniffiObj as WsConnection
    while (true) {
        val callCounter = connection.callCounter
        val cleanable = connection.cleanable
        val count = callCounter.get()
        if (count == 0L) {
            break
        }
        // Long.MAX_VALUE is refused so that count + 1 cannot wrap around to a negative value.
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException("${WsConnection::class.java.simpleName} call counter would overflow")
        }
        if (callCounter.compareAndSet(count, count + 1L)) {
            val futureHandle = try {
                UniffiLib.uniffi_livekit_net_fn_method_wsconnection_send(
                    connection.uniffiCloneHandle(),
                    FfiConverterByteArray.lower(bytes),
                )
            } finally {
                // The last finished call releases the native object once it has been destroyed.
                if (callCounter.decrementAndGet() == 0L) {
                    cleanable?.clean()
                }
            }
            // Send yields no value, so the void poll, complete and free helpers are used and the
            // lift step is empty.
            uniffiRustCallAsync(
                futureHandle,
                { future, callback, continuation ->
                    UniffiLib.ffi_livekit_net_rust_future_poll_void(future, callback, continuation)
                },
                { future, continuation -> UniffiLib.ffi_livekit_net_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.ffi_livekit_net_rust_future_free_void(future) },
                { },
                UniffiNullRustCallStatusErrorHandler,
            )
            return@sendCall
        }
    }
    throw IllegalStateException("${WsConnection::class.java.simpleName} object has already been destroyed")
}
