/*
 * Lays out three nullable callback slots in the order free, clone, onUpdate, which FieldOrder
 * fixes for JNA; the by-value subclass lets the table be handed to native code as a copy.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * Reordering these names changes the native layout, so each slot would be read at the wrong
 * offset.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceBackupStateListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onUpdate: UniffiCallbackInterfaceBackupStateListenerMethod0? = null,
): Structure() {
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceBackupStateListenerMethod0? = null,
    ): UniffiVTableCallbackInterfaceBackupStateListener(uniffiFree,uniffiClone,onUpdate), Structure.ByValue
   
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceBackupStateListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }
    
}
