/*
 * Mirrors the native callback table for the knock requests listener as a JNA structure with three
 * function pointer fields, kept in the FieldOrder sequence.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "call")
internal open class UniffiVTableCallbackInterfaceKnockRequestsListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var call: UniffiCallbackInterfaceKnockRequestsListenerMethod0? = null,
) : Structure() {
    /**
     * The ByValue variant shares this layout but tells JNA to pass the whole structure by value
     * rather than as a pointer.
     */
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        call: UniffiCallbackInterfaceKnockRequestsListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceKnockRequestsListener(uniffiFree, uniffiClone, call), Structure.ByValue

    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceKnockRequestsListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        call = other.call
    }
}
