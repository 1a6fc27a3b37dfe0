/*
 * Mirrors a native struct that pairs an unsigned 64-bit result with its call status. The result is
 * stored in a signed Long, and a by-value variant is provided for JNA.
 */
package uniffi.matrix_sdk_base

import com.sun.jna.Structure

/**
 * Results of 2^63 and above appear negative in the Long, and the all-ones value reads back as -1.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU64(
    @JvmField internal var returnValue: Long = 0.toLong(),
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: UniffiForeignFutureResultU64) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    internal class UniffiByValue(
        returnValue: Long = 0.toLong(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultU64(returnValue, callStatus), Structure.ByValue
}
