// The library's declared error (SdkException, thrown as ClientError) and the handlers that lift it
// out of a failed call's status.
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import unnamed.ClientError

/** Lifts a ClientError out of the error buffer of a failed call. */
open class x : FfiLiftConverter {
    override fun lift(buf: RustBuffer.ByValue): Any = ConverterHelper.lift(SdkExceptionErrorConverter, buf)

    companion object {
        @JvmField val INSTANCE = x()
    }
}

class RoomListErrorHandler : x()

class ThreadSummaryErrorHandler : x() {
    companion object {
        @JvmField val INSTANCE = ThreadSummaryErrorHandler()
    }
}

/** A ClientError: i32 tag 1, its errcode as an optional string, its message. */
object SdkExceptionErrorConverter : FfiConverterRustBuffer {
    override fun lift(buf: RustBuffer.ByValue): Any = ConverterHelper.lift(this, buf)

    override fun read(buf: ByteBuffer): Any {
        buf.getInt()
        return ClientError(buf.getOptionalString(), buf.getString())
    }

    override fun allocationSize(value: Any?): Long = (value as ClientError).let { 4L + optionalStringSize(it.code) + stringSize(it.message) }

    override fun write(value: Any?, buf: ByteBuffer) {
        val error = value as ClientError
        buf.putInt(1)
        buf.putOptionalString(error.code)
        buf.putString(error.message)
    }
}

object v1 {
    @JvmField val a = SdkExceptionErrorConverter
}
