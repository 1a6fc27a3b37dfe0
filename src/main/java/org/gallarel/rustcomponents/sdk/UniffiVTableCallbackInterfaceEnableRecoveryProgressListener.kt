/*
 * Holds a three-slot native callback table as a JNA structure, and uniffiSetValue syncs its slots
 * from another instance.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * Renaming or reordering a listed field breaks the mapping to native memory.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
open class UniffiVTableCallbackInterfaceEnableRecoveryProgressListener(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var onUpdate: UniffiCallbackInterfaceEnableRecoveryProgressListenerMethod0? = null,
) : Structure() {
    /**
     * By-value form, for passing the table as a struct rather than as a pointer.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceEnableRecoveryProgressListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceEnableRecoveryProgressListener(uniffiFree, uniffiClone, onUpdate), Structure.ByValue

    /**
     * Only the Java fields change here, and JNA writes them out later.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceEnableRecoveryProgressListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onUpdate = other.onUpdate
    }
}
