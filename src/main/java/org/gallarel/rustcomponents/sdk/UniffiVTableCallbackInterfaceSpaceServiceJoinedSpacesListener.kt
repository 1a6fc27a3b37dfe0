/*
 * Represents, through JNA, the native struct behind the space service joined spaces listener,
 * whose fields stay null unless they are passed to the constructor or copied in.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * JNA uses this sequence, not the declaration order, for the memory layout.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceSpaceServiceJoinedSpacesListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onUpdate: UniffiCallbackInterfaceSpaceServiceJoinedSpacesListenerMethod0? = null,
    
) : Structure() {
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceSpaceServiceJoinedSpacesListenerMethod0? = null,
        
    ): UniffiVTableCallbackInterfaceSpaceServiceJoinedSpacesListener(uniffiFree, uniffiClone, onUpdate, ), Structure.ByValue

    /**
     * Makes this instance hold the same three field values as other, for example after building an
     * empty one.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceSpaceServiceJoinedSpacesListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
        
    }

}
