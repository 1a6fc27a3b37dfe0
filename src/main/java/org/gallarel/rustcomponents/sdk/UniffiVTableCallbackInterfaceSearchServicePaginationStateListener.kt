/*
 * Gives JNA a three-slot callback struct, uniffiFree, uniffiClone and onUpdate, all null unless
 * passed in; UniffiByValue carries the same table as a struct value when a native call needs one
 * rather than a pointer.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * The native layout follows this list, so each field name must match exactly.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceSearchServicePaginationStateListener(
        @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
        @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
        @JvmField internal var onUpdate: UniffiCallbackInterfaceSearchServicePaginationStateListenerMethod0? = null,
) : Structure() {
    /**
     * Only the Structure.ByValue marker sets this apart from the parent.
     */
    class UniffiByValue(
            uniffiFree: UniffiCallbackInterfaceFree? = null,
            uniffiClone: UniffiCallbackInterfaceClone? = null,
            onUpdate: UniffiCallbackInterfaceSearchServicePaginationStateListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceSearchServicePaginationStateListener(uniffiFree, uniffiClone, onUpdate,), Structure.ByValue

    /**
     * Copies the three slot references from other into this instance.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceSearchServicePaginationStateListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }

}
