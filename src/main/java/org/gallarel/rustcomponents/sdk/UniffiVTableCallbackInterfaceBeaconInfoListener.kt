/*
 * Describes a three-slot callback table, free, clone and onUpdate, whose memory layout JNA takes
 * from FieldOrder; @JvmField exposes the fields directly so JNA can reflect over them.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceBeaconInfoListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onUpdate: UniffiCallbackInterfaceBeaconInfoListenerMethod0? = null,
): Structure() {
    /**
     * Implementing Structure.ByValue makes JNA pass this table by value, copying its slots,
     * instead of by pointer.
     */
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceBeaconInfoListenerMethod0? = null,
    ): UniffiVTableCallbackInterfaceBeaconInfoListener(uniffiFree,uniffiClone,onUpdate), Structure.ByValue
   
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceBeaconInfoListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }
    
}
