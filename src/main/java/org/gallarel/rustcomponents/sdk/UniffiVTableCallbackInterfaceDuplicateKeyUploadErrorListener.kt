/*
 * Gives JNA a three-slot native callback table whose slots start null until they are set directly
 * or through uniffiSetValue.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onDuplicateKeyUploadError")
open class UniffiVTableCallbackInterfaceDuplicateKeyUploadErrorListener(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var onDuplicateKeyUploadError: UniffiCallbackInterfaceDuplicateKeyUploadErrorListenerMethod0? = null,
) : Structure() {
    /**
     * The Structure.ByValue marker makes calls take this struct inline.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onDuplicateKeyUploadError: UniffiCallbackInterfaceDuplicateKeyUploadErrorListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceDuplicateKeyUploadErrorListener(uniffiFree, uniffiClone, onDuplicateKeyUploadError), Structure.ByValue

    /**
     * Makes a shallow copy of the three slot references from other and leaves other unchanged.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceDuplicateKeyUploadErrorListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onDuplicateKeyUploadError = other.onDuplicateKeyUploadError
    }
}
