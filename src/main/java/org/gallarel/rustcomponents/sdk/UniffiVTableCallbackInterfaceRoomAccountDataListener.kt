/*
 * Models the room account data listener's callback table in JNA: free and clone hooks followed by
 * onChange, copied field by field by uniffiSetValue and passed by value through the nested
 * subclass.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onChange")
internal open class UniffiVTableCallbackInterfaceRoomAccountDataListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onChange: UniffiCallbackInterfaceRoomAccountDataListenerMethod0? = null,
) : Structure() {
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRoomAccountDataListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onChange = other.onChange
    }

    /**
     * Forwards its arguments unchanged to the parent constructor; any argument left out stays
     * null, so JNA writes a null pointer in that slot.
     */
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onChange: UniffiCallbackInterfaceRoomAccountDataListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRoomAccountDataListener(
        uniffiFree,
        uniffiClone,
        onChange,
    ),
        Structure.ByValue
}
