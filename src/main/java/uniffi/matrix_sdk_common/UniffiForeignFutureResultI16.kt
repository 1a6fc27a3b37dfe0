/*
 * Describes a native struct that holds a Short result before a call status, so the result and the
 * outcome travel back in one value.
 */
package uniffi.matrix_sdk_common

import com.sun.jna.Structure

/**
 * These names must match the field names exactly, because JNA builds the memory layout from this
 * list.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI16(
    @JvmField internal var returnValue: Short = 0.toShort(),
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue(
        returnValue: Short = 0.toShort(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultI16(returnValue, callStatus), Structure.ByValue

   /**
    * Copies the fields; native memory changes only once JNA writes the struct.
    */
   internal fun uniffiSetValue(other: UniffiForeignFutureResultI16) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

}
