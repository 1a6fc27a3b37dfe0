// The livekit_net component's binding types that WsConnectionSendContinuation.kt names.
package uniffi.livekit_net

import com.sun.jna.Structure
import java.nio.ByteBuffer
import org.gallarel.rustcomponents.sdk.ConverterHelper
import org.gallarel.rustcomponents.sdk.FfiLiftConverter
import org.gallarel.rustcomponents.sdk.FfiObject
import org.gallarel.rustcomponents.sdk.RecordConverter
import org.gallarel.rustcomponents.sdk.RustCallHelper
import org.gallarel.rustcomponents.sdk.UniffiRustCallStatus
import unnamed.WsConnectionInterface

/**
 * This component's buffer only subclasses the sdk's RustBuffer, so it keeps the same layout.
 * ByValue marks it for by-value passing in JNA calls.
 */
open class RustBuffer : org.gallarel.rustcomponents.sdk.RustBuffer() {
    class ByValue : RustBuffer(), Structure.ByValue
}

/** Bytes, as an i32 length and the bytes. */
object FfiConverterByteArray : RecordConverter<ByteArray>() {
    override fun put(value: ByteArray, buf: ByteBuffer) {
        // Writes the size as a 4-byte int and then the bytes, so a 2-byte array takes 6 bytes. get
        // reads them back in the same order.
        buf.putInt(value.size).put(value)
    }

    /**
     * A negative length read from the buffer makes the ByteArray constructor throw.
     */
    override fun get(buf: ByteBuffer) = ByteArray(buf.getInt()).also { buf.get(it) }

    fun lift(buf: RustBuffer.ByValue) = ConverterHelper.lift(this, buf) as ByteArray

    fun lower(value: ByteArray) = ConverterHelper.lower(this, value)
}

/** A websocket connection of the LiveKit library. */
class WsConnection(handle: Long) : FfiObject(handle, Runnable {}), WsConnectionInterface

/**
 * Adapts the typed callbacks to callAsync's untyped ones. Each lambda casts the future handle back
 * to Long and the status to the sdk call status. The sdk continuation callback is wrapped in this
 * package's callback type, so poll receives the type it declares.
 */
internal suspend fun <F, T> uniffiRustCallAsync(
    future: Long,
    poll: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit,
    complete: (Long, UniffiRustCallStatus) -> F,
    free: (Long) -> Unit,
    lift: (F) -> T,
    errorHandler: FfiLiftConverter,
): T {
    // The casts to F and T are unchecked, so a wrong type shows up only where the value is later
    // used.
    @Suppress("UNCHECKED_CAST")
    return RustCallHelper.callAsync(
        future,
        { f, cb, d -> poll(f as Long, { data, ready -> (cb as org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback).callback(data, ready) }, d as Long) },
        { f, status -> complete(f as Long, status as UniffiRustCallStatus) },
        { f -> free(f as Long) },
        { value -> lift(value as F) },
        errorHandler,
    ) as T
}
