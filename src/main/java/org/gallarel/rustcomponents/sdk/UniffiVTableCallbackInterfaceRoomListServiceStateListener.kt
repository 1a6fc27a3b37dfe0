/*
 * Maps a three-slot native callback table onto a JNA Structure: uniffiFree, uniffiClone and
 * onUpdate, each nullable and null by default, with a by-value variant for passing the table as a
 * value.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * This order fixes the native layout, so reordering the list changes which slot native code reads.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceRoomListServiceStateListener(
        @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
        @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
        @JvmField internal var onUpdate: UniffiCallbackInterfaceRoomListServiceStateListenerMethod0? = null,
) : Structure() {
    /**
     * Same fields as the parent; the ByValue marker only changes how JNA passes it.
     */
    class UniffiByValue(
            uniffiFree: UniffiCallbackInterfaceFree? = null,
            uniffiClone: UniffiCallbackInterfaceClone? = null,
            onUpdate: UniffiCallbackInterfaceRoomListServiceStateListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRoomListServiceStateListener(uniffiFree, uniffiClone, onUpdate,), Structure.ByValue

    /**
     * Copies each slot in turn without touching native memory.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRoomListServiceStateListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }

}
