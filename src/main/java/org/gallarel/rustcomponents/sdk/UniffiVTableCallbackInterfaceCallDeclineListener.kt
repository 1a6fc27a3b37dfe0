/*
 * Holds three callback slots, free, clone and call, in FieldOrder's order for JNA; uniffiSetValue
 * copies all three from another instance, and the by-value subclass passes the table as a copy.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "call")
internal open class UniffiVTableCallbackInterfaceCallDeclineListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var call: UniffiCallbackInterfaceCallDeclineListenerMethod0? = null,
): Structure() {
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        call: UniffiCallbackInterfaceCallDeclineListenerMethod0? = null,
    ): UniffiVTableCallbackInterfaceCallDeclineListener(uniffiFree,uniffiClone,call), Structure.ByValue
   
    /**
     * Copying does not touch native memory; JNA writes the new slots when the structure is next
     * written or passed to a native call.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceCallDeclineListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        call = other.call
    }
    
}
