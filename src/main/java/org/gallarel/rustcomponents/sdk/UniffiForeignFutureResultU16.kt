/*
 * Mirrors a native struct of a 16-bit return value followed by a call status; FieldOrder fixes
 * that layout for JNA, and the by-value subclass is passed as a copy rather than a pointer.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU16(
    @JvmField internal var returnValue: Short = 0.toShort(),
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
): Structure() {
    internal class UniffiByValue(
        returnValue: Short = 0.toShort(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultU16(returnValue,callStatus), Structure.ByValue
   
    internal fun uniffiSetValue(other: UniffiForeignFutureResultU16) {
        // Short is signed, so an all-ones 16-bit value reads as -1 here.
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
    
}
