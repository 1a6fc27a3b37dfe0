// The crypto component's buffer type: the sdk component's.
package uniffi.matrix_sdk_crypto

import com.sun.jna.Structure

open class RustBuffer : org.gallarel.rustcomponents.sdk.RustBuffer() {
    class ByValue : RustBuffer(), Structure.ByValue
}

/** Lowers a value into a RustBuffer of this component. */
object b {
    @JvmStatic
    fun a(converter: org.gallarel.rustcomponents.sdk.BufferConverter, value: Any): org.gallarel.rustcomponents.sdk.RustBuffer.ByValue =
        org.gallarel.rustcomponents.sdk.ConverterHelper.lower(converter, value)
}

/** Bytes (a signature, or the bytes to sign), as an i32 length and the bytes. */
class f private constructor() : org.gallarel.rustcomponents.sdk.FfiConverterRustBuffer {
    override fun lift(buf: org.gallarel.rustcomponents.sdk.RustBuffer.ByValue): Any = org.gallarel.rustcomponents.sdk.ConverterHelper.lift(this, buf)

    override fun read(buf: java.nio.ByteBuffer): Any = ByteArray(buf.getInt()).also { buf.get(it) }

    override fun allocationSize(value: Any?) = 4L + bytes(value).size

    override fun write(value: Any?, buf: java.nio.ByteBuffer) {
        buf.putInt(bytes(value).size).put(bytes(value))
    }

    private fun bytes(value: Any?) = (value as? unnamed.RawX509Signature)?.bytes ?: value as ByteArray

    companion object {
        @JvmField val a = f()
    }
}
