/*
 * Lays out, for JNA, the three-entry callback table of the live locations listener; its last slot
 * is named onUpdate rather than call.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceLiveLocationsListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onUpdate: UniffiCallbackInterfaceLiveLocationsListenerMethod0? = null,
) : Structure() {
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceLiveLocationsListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceLiveLocationsListener(uniffiFree, uniffiClone, onUpdate), Structure.ByValue

    /**
     * Overwrites each field with the other table's reference, so both tables then point at the
     * same callback objects; native memory changes only when JNA writes the structure.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceLiveLocationsListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }
}
