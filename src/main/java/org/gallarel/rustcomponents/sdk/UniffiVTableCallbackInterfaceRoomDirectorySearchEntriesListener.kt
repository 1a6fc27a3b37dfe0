/*
 * Lays out, for JNA, the callback table of a room directory search entries listener: free, clone
 * and onUpdate pointers, with a by-value form of the same structure.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * FieldOrder must name every JNA field; leaving one out, or adding a public field not listed here,
 * makes JNA reject the structure layout.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceRoomDirectorySearchEntriesListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onUpdate: UniffiCallbackInterfaceRoomDirectorySearchEntriesListenerMethod0? = null,
) : Structure() {
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRoomDirectorySearchEntriesListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }

    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceRoomDirectorySearchEntriesListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRoomDirectorySearchEntriesListener(uniffiFree, uniffiClone, onUpdate), Structure.ByValue
}
