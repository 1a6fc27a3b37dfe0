/*
 * Mirrors a native struct that pairs an unsigned byte result with its call status, so JNA can read
 * or write it in memory or pass it by value.
 */
package uniffi.matrix_sdk

import com.sun.jna.Structure

/**
 * JNA lays the fields out in this order, so returnValue comes first. Unsigned values above 127 sit
 * in the signed Byte as negatives: 255 reads back as -1.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU8(
    @JvmField internal var returnValue: Byte = 0.toByte(),
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: UniffiForeignFutureResultU8) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    internal class UniffiByValue(
        returnValue: Byte = 0.toByte(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultU8(returnValue, callStatus), Structure.ByValue
}
