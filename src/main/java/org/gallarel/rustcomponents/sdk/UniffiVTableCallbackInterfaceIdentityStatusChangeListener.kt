/*
 * Describes, as a JNA structure, the native table of three callbacks for the identity status
 * change listener; each field defaults to null, which JNA writes as a null pointer.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "call")
internal open class UniffiVTableCallbackInterfaceIdentityStatusChangeListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var call: UniffiCallbackInterfaceIdentityStatusChangeListenerMethod0? = null,
) : Structure() {
    /**
     * Uses the same layout but is marked by value, so JNA copies the struct's bytes into a native
     * call instead of passing its address.
     */
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        call: UniffiCallbackInterfaceIdentityStatusChangeListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceIdentityStatusChangeListener(uniffiFree, uniffiClone, call), Structure.ByValue

    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceIdentityStatusChangeListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        call = other.call
    }
}
