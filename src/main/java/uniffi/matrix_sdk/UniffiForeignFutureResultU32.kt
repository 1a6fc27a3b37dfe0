/*
 * JNA structure that carries a 32-bit return value, held in an Int, together with its call status.
 */
package uniffi.matrix_sdk

import com.sun.jna.Structure

/**
 * Field order determines the memory layout: a 4-byte value first, then the status struct inline.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU32(
    @JvmField internal var returnValue: Int = 0,
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * By-value subclass, so JNA passes the struct's contents rather than its address.
     */
    class UniffiByValue(
        returnValue: Int = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultU32(returnValue,callStatus,), Structure.ByValue

   /**
    * Int is signed, so a value above 2147483647 written here reads back as negative.
    */
   internal fun uniffiSetValue(other: UniffiForeignFutureResultU32) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

}
