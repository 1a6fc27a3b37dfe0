// The event-type values of the ruma_events component and its call helpers.
package uniffi.ruma_events

import unnamed.CallbackCloneException
import unnamed.EventIdValue
import unnamed.PrivateString

/** An event type: one of the fixed variants (singletons), or a custom one held by the library. */
abstract class EventType

/** Base of the message-like fixed variants. */
abstract class h : EventType()

/** Base of the timeline fixed variants. */
abstract class n : EventType()

open class CustomEventType(@JvmField val value: PrivateString) : EventType()

class EventTypeWithId(value: EventIdValue) : CustomEventType(value)

abstract class StateEventType

/** A state event type: one of the fixed variants, or a custom one held by the library. */
abstract class EventTypeVariant : StateEventType()

class CustomEventTypeVariant(@JvmField val value: PrivateString) : EventTypeVariant()

object UniffiHelpers {
    @JvmStatic
    fun libraryName() = "matrix_sdk_ffi"

    /** Throws when a call failed: this component declares no error type, so any failure is internal. */
    @JvmStatic
    fun checkCallStatus(status: UniffiRustCallStatus) {
        when (status.code.toInt()) {
            0 -> return
            1 -> throw CallbackCloneException("Unexpected CALL_ERROR")
            2 -> {
                val buf = status.error_buf
                if (buf.len > 0) {
                    val bytes = ByteArray(buf.len.toInt())
                    buf.asByteBuffer()!!.get(bytes)
                    RustBufferCompanion.free(buf)
                    throw CallbackCloneException(String(bytes, Charsets.UTF_8))
                }
                throw CallbackCloneException("Rust panic")
            }
            else -> throw CallbackCloneException("Unknown rust call status: ${status.code}")
        }
    }
}

object i {
    @JvmStatic
    fun b(status: UniffiRustCallStatus) = UniffiHelpers.checkCallStatus(status)
}

class RustBufferCompanion {
    companion object {
        @JvmStatic
        fun free(buf: RustBuffer.ByValue) {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.ffi_ruma_events_rustbuffer_free(buf, status)
            UniffiHelpers.checkCallStatus(status)
        }
    }
}

class UniffiRustCallStatusCompanion
