/*
 * Maps the progress watcher's native callback table onto a JNA structure, with
 * transmissionProgress as its third function pointer after uniffiFree and uniffiClone.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * Reordering these names changes the native offsets JNA computes, so the list must follow the
 * native struct's layout.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "transmissionProgress")
internal open class UniffiVTableCallbackInterfaceProgressWatcher(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var transmissionProgress: UniffiCallbackInterfaceProgressWatcherMethod0? = null,
) : Structure() {
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        transmissionProgress: UniffiCallbackInterfaceProgressWatcherMethod0? = null,
    ) : UniffiVTableCallbackInterfaceProgressWatcher(uniffiFree, uniffiClone, transmissionProgress), Structure.ByValue

    /**
     * Assigns all three fields from another table by reference.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceProgressWatcher) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        transmissionProgress = other.transmissionProgress
    }
}
