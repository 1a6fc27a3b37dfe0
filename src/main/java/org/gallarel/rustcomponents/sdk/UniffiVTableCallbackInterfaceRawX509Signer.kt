/*
 * Holds, as a JNA structure, the four callback pointers for a raw X509 signer: free, clone, sign
 * and validityNotAfter, each null until set.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "sign", "validityNotAfter")
internal open class UniffiVTableCallbackInterfaceRawX509Signer(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var sign: UniffiCallbackInterfaceRawX509SignerMethod0? = null,
    @JvmField internal var validityNotAfter: UniffiCallbackInterfaceRawX509SignerMethod1? = null,
) : Structure() {
    /**
     * Copies each of the four pointers from other by reference; the structure's native memory
     * picks up the new values only when JNA next writes it, such as before a native call.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRawX509Signer) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        sign = other.sign
        validityNotAfter = other.validityNotAfter
    }

    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        sign: UniffiCallbackInterfaceRawX509SignerMethod0? = null,
        validityNotAfter: UniffiCallbackInterfaceRawX509SignerMethod1? = null,
    ) : UniffiVTableCallbackInterfaceRawX509Signer(
        uniffiFree,
        uniffiClone,
        sign,
        validityNotAfter,
    ),
        Structure.ByValue
}
