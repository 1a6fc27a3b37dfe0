/*
 * Holds three function-pointer slots as a JNA struct, uniffiFree, uniffiClone and onUpdate, all
 * null until given; UniffiByValue is the variant JNA passes by copying the struct instead of by
 * pointer.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * JNA uses this list, not declaration order, to place fields, so it must list all three exactly as
 * named.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceRoomListServiceSyncIndicatorListener(
        @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
        @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
        @JvmField internal var onUpdate: UniffiCallbackInterfaceRoomListServiceSyncIndicatorListenerMethod0? = null,
) : Structure() {
    /**
     * The ByValue marker is the only difference from the parent class.
     */
    class UniffiByValue(
            uniffiFree: UniffiCallbackInterfaceFree? = null,
            uniffiClone: UniffiCallbackInterfaceClone? = null,
            onUpdate: UniffiCallbackInterfaceRoomListServiceSyncIndicatorListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRoomListServiceSyncIndicatorListener(uniffiFree, uniffiClone, onUpdate,), Structure.ByValue

    /**
     * Overwrites this table's three slots with other's; only Kotlin fields change here.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRoomListServiceSyncIndicatorListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }

}
