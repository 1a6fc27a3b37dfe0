/*
 * Defines the native-layout callback table for a raw X509 verifier, holding free, clone and verify
 * pointers, plus a by-value subclass of the same layout.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "verify")
internal open class UniffiVTableCallbackInterfaceRawX509Verifier(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var verify: UniffiCallbackInterfaceRawX509VerifierMethod0? = null,
) : Structure() {
    /**
     * Assigns the Java fields only, so afterwards both tables refer to the same callback objects;
     * the pointers this table held before are overwritten without calling uniffiFree.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRawX509Verifier) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        verify = other.verify
    }

    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        verify: UniffiCallbackInterfaceRawX509VerifierMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRawX509Verifier(
        uniffiFree,
        uniffiClone,
        verify,
    ),
        Structure.ByValue
}
