/*
 * Represents a native struct of three callback slots through JNA, uniffiFree, uniffiClone and
 * onUpdate, each defaulting to null; the nested class lets the same table cross the native
 * boundary by value.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * The listed order sets the byte layout; every field must appear here by its exact name.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceRoomStateEventsListener(
        @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
        @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
        @JvmField internal var onUpdate: UniffiCallbackInterfaceRoomStateEventsListenerMethod0? = null,
) : Structure() {
    /**
     * Passed by value: JNA copies the bytes rather than a pointer.
     */
    class UniffiByValue(
            uniffiFree: UniffiCallbackInterfaceFree? = null,
            uniffiClone: UniffiCallbackInterfaceClone? = null,
            onUpdate: UniffiCallbackInterfaceRoomStateEventsListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRoomStateEventsListener(uniffiFree, uniffiClone, onUpdate,), Structure.ByValue

    /**
     * Assigns all three slots from other but writes nothing to native memory.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRoomStateEventsListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }

}
