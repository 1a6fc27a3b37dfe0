/*
 * Describes a three-slot native callback table as a JNA structure whose slots default to null and
 * can be filled from another instance.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * This order defines the native offsets, with uniffiFree first and onUpdate last.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
open class UniffiVTableCallbackInterfaceGrantGeneratedQrLoginProgressListener(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var onUpdate: UniffiCallbackInterfaceGrantGeneratedQrLoginProgressListenerMethod0? = null,
) : Structure() {
    /**
     * Subclass for places where the table must travel by value.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceGrantGeneratedQrLoginProgressListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceGrantGeneratedQrLoginProgressListener(uniffiFree, uniffiClone, onUpdate), Structure.ByValue

    /**
     * Overwrites every slot, nulls included.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceGrantGeneratedQrLoginProgressListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }
}
