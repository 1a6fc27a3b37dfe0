/*
 * Holds a callback table with an onUpdate slot after the free and clone slots; field order follows
 * FieldOrder, and every field stays null until assigned.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceBackupSteadyStateListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onUpdate: UniffiCallbackInterfaceBackupSteadyStateListenerMethod0? = null,
): Structure() {
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceBackupSteadyStateListenerMethod0? = null,
    ): UniffiVTableCallbackInterfaceBackupSteadyStateListener(uniffiFree,uniffiClone,onUpdate), Structure.ByValue
   
    /**
     * Overwrites all three slots from other, null included, so a partly filled source clears slots
     * here.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceBackupSteadyStateListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }
    
}
