/*
 * Maps the three-field native struct of the space room list space listener into JNA, offering
 * reference and by-value forms plus whole-struct copying.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceSpaceRoomListSpaceListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onUpdate: UniffiCallbackInterfaceSpaceRoomListSpaceListenerMethod0? = null,
    
) : Structure() {
    /**
     * Passes all three arguments to the parent constructor in FieldOrder sequence and adds the
     * ByValue marker.
     */
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceSpaceRoomListSpaceListenerMethod0? = null,
        
    ): UniffiVTableCallbackInterfaceSpaceRoomListSpaceListener(uniffiFree, uniffiClone, onUpdate, ), Structure.ByValue

    /**
     * Copies field by field; JNA updates native memory on its next write.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceSpaceRoomListSpaceListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
        
    }

}
