/*
 * Describes a JNA struct of three callback slots, uniffiFree, uniffiClone and onUpdate, which stay
 * null until set; the by-value subclass passes the table as a struct value.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * JNA lays the fields out in this listed order, and each name must match a declared field exactly.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceRoomListLoadingStateListener(
        @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
        @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
        @JvmField internal var onUpdate: UniffiCallbackInterfaceRoomListLoadingStateListenerMethod0? = null,
) : Structure() {
    /**
     * Structure.ByValue makes JNA copy the struct's bytes rather than pass its address.
     */
    class UniffiByValue(
            uniffiFree: UniffiCallbackInterfaceFree? = null,
            uniffiClone: UniffiCallbackInterfaceClone? = null,
            onUpdate: UniffiCallbackInterfaceRoomListLoadingStateListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRoomListLoadingStateListener(uniffiFree, uniffiClone, onUpdate,), Structure.ByValue

    /**
     * Assigns all three slots from other; this changes only the Kotlin fields and does not call
     * write().
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRoomListLoadingStateListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }

}
