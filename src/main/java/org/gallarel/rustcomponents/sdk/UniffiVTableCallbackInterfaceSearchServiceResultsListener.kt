/*
 * Lays out uniffiFree, uniffiClone and onUpdate as one JNA struct of callback slots, null by
 * default; the nested by-value class is the form JNA copies whole across a native call.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * JNA orders the fields by this list, so renaming a field needs the same change here.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceSearchServiceResultsListener(
        @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
        @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
        @JvmField internal var onUpdate: UniffiCallbackInterfaceSearchServiceResultsListenerMethod0? = null,
) : Structure() {
    /**
     * ByValue means JNA copies the struct bytes instead of passing an address.
     */
    class UniffiByValue(
            uniffiFree: UniffiCallbackInterfaceFree? = null,
            uniffiClone: UniffiCallbackInterfaceClone? = null,
            onUpdate: UniffiCallbackInterfaceSearchServiceResultsListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceSearchServiceResultsListener(uniffiFree, uniffiClone, onUpdate,), Structure.ByValue

    /**
     * Replaces all three slots with other's; no write() to native memory occurs.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceSearchServiceResultsListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }

}
