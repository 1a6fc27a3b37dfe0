/*
 * Gives JNA the layout of the profile listener's three-slot callback table, with onUpdate as the
 * listener method.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceProfileListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onUpdate: UniffiCallbackInterfaceProfileListenerMethod0? = null,
) : Structure() {
    /**
     * ByValue form of the table: JNA copies its bytes when the struct is passed or returned,
     * instead of passing a pointer.
     */
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceProfileListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceProfileListener(uniffiFree, uniffiClone, onUpdate), Structure.ByValue

    /**
     * Shares references rather than cloning the callbacks.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceProfileListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }
}
