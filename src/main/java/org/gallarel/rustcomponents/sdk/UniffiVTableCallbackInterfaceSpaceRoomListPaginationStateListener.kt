/*
 * Holds the native struct layout for the space room list pagination state listener: free, clone
 * and one onUpdate entry, all null until set.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * The order here fixes each field's offset in the native struct, so it must match the native side.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceSpaceRoomListPaginationStateListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onUpdate: UniffiCallbackInterfaceSpaceRoomListPaginationStateListenerMethod0? = null,
    
) : Structure() {
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceSpaceRoomListPaginationStateListenerMethod0? = null,
        
    ): UniffiVTableCallbackInterfaceSpaceRoomListPaginationStateListener(uniffiFree, uniffiClone, onUpdate, ), Structure.ByValue

    /**
     * Copies by assignment, which leaves other unchanged and shares its field objects.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceSpaceRoomListPaginationStateListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
        
    }

}
