/*
 * Represents a three-slot native callback table for JNA, with a by-value variant and a helper that
 * copies slots between instances.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * The order fixes each slot's offset in native memory.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onEvent")
open class UniffiVTableCallbackInterfaceDehydratedDeviceEventListener(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var onEvent: UniffiCallbackInterfaceDehydratedDeviceEventListenerMethod0? = null,
) : Structure() {
    /**
     * Has the same fields, but JNA passes it by value.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onEvent: UniffiCallbackInterfaceDehydratedDeviceEventListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceDehydratedDeviceEventListener(uniffiFree, uniffiClone, onEvent), Structure.ByValue

    /**
     * Replaces all three slots with the other table's references.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceDehydratedDeviceEventListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onEvent = other.onEvent
    }
}
