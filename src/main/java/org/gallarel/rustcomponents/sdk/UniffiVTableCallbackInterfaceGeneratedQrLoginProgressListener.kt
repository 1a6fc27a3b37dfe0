/*
 * Models a three-slot native callback table for JNA, and the by-value subclass and uniffiSetValue
 * share the same three fields.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * The listed names must equal the field names below, and their order sets the layout.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
open class UniffiVTableCallbackInterfaceGeneratedQrLoginProgressListener(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var onUpdate: UniffiCallbackInterfaceGeneratedQrLoginProgressListenerMethod0? = null,
) : Structure() {
    /**
     * Forwards its arguments unchanged to the parent constructor.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceGeneratedQrLoginProgressListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceGeneratedQrLoginProgressListener(uniffiFree, uniffiClone, onUpdate), Structure.ByValue

    /**
     * A null slot in other is copied as null.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceGeneratedQrLoginProgressListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }
}
