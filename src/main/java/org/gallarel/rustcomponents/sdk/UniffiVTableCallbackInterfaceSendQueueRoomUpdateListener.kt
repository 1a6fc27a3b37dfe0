/*
 * Mirrors a three-field native struct for JNA, with a by-value variant for passing copies and a
 * method that copies every field from another instance.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * Must name every field exactly, because JNA places the fields in memory in this order.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceSendQueueRoomUpdateListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onUpdate: UniffiCallbackInterfaceSendQueueRoomUpdateListenerMethod0? = null,
    
) : Structure() {
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceSendQueueRoomUpdateListenerMethod0? = null,
        
    ): UniffiVTableCallbackInterfaceSendQueueRoomUpdateListener(uniffiFree, uniffiClone, onUpdate, ), Structure.ByValue

    /**
     * Copies references only; native memory follows once JNA writes the structure.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceSendQueueRoomUpdateListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
        
    }

}
