/*
 * Holds a 64-bit Long return value and a call status in the native order FieldOrder declares; the
 * UniffiByValue subclass marks it for by-value passing.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU64(
    @JvmField internal var returnValue: Long = 0.toLong(),
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
): Structure() {
    internal class UniffiByValue(
        returnValue: Long = 0.toLong(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultU64(returnValue,callStatus), Structure.ByValue
   
    internal fun uniffiSetValue(other: UniffiForeignFutureResultU64) {
        // Long is signed, so a value with the top bit set reads back negative, for example all
        // ones as -1.
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
    
}
