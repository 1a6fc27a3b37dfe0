/*
 * Wraps three callback slots, uniffiFree, uniffiClone and onUpdate, in a JNA struct whose layout
 * follows the listed field order; the by-value subclass passes the table as a copied value.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * Each name here must match a declared field, and the order sets the layout.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceSendQueueListener(
        @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
        @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
        @JvmField internal var onUpdate: UniffiCallbackInterfaceSendQueueListenerMethod0? = null,
) : Structure() {
    /**
     * Same three fields; ByValue makes JNA copy rather than point.
     */
    class UniffiByValue(
            uniffiFree: UniffiCallbackInterfaceFree? = null,
            uniffiClone: UniffiCallbackInterfaceClone? = null,
            onUpdate: UniffiCallbackInterfaceSendQueueListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceSendQueueListener(uniffiFree, uniffiClone, onUpdate,), Structure.ByValue

    /**
     * Sets this table's slots from other, in Kotlin fields only.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceSendQueueListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }

}
