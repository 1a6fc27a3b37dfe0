/*
 * Holds only a call status, so FieldOrder lists one field; the by-value subclass lets it cross the
 * native boundary as a copy.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("callStatus")
internal open class UniffiForeignFutureResultVoid(
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
): Structure() {
    internal class UniffiByValue(
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultVoid(callStatus), Structure.ByValue
   
    internal fun uniffiSetValue(other: UniffiForeignFutureResultVoid) {
        // With no return value, copying the status is the whole transfer.
        callStatus = other.callStatus
    }
    
}
