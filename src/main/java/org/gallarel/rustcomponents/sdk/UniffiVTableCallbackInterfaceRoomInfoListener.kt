/*
 * Wraps the room info listener's callback table as a JNA structure holding free, clone and call
 * pointers, in that order.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "call")
internal open class UniffiVTableCallbackInterfaceRoomInfoListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var call: UniffiCallbackInterfaceRoomInfoListenerMethod0? = null,
) : Structure() {
    /**
     * Copies the three pointers from other and overwrites whatever callbacks this table held
     * before, without calling uniffiFree on the replaced values.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRoomInfoListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        call = other.call
    }

    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        call: UniffiCallbackInterfaceRoomInfoListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRoomInfoListener(uniffiFree, uniffiClone, call),
        Structure.ByValue
}
