/*
 * Mirrors a four-slot native callback table as a JNA structure, and all its slots start null.
 * uniffiSetValue overwrites each slot from another table, and the by-value subclass carries the
 * same layout inline.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * Field order sets the memory offsets, so it must stay in step with the native side, and a null
 * slot is written as a null pointer.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "retrieveSessionFromKeychain", "saveSessionInKeychain")
open class UniffiVTableCallbackInterfaceClientSessionDelegate(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var retrieveSessionFromKeychain: UniffiCallbackInterfaceClientSessionDelegateMethod0? = null,
    @JvmField var saveSessionInKeychain: UniffiCallbackInterfaceClientSessionDelegateMethod1? = null,
) : Structure() {
    /**
     * JNA passes this type inline because it implements Structure.ByValue.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        retrieveSessionFromKeychain: UniffiCallbackInterfaceClientSessionDelegateMethod0? = null,
        saveSessionInKeychain: UniffiCallbackInterfaceClientSessionDelegateMethod1? = null,
    ) : UniffiVTableCallbackInterfaceClientSessionDelegate(uniffiFree, uniffiClone, retrieveSessionFromKeychain, saveSessionInKeychain), Structure.ByValue

    /**
     * Copies all four references, and nothing is written to native memory here.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceClientSessionDelegate) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        retrieveSessionFromKeychain = other.retrieveSessionFromKeychain
        saveSessionInKeychain = other.saveSessionInKeychain
    }
}
