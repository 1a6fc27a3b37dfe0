/*
 * Mirrors a native table of four callback slots as a JNA structure, and every slot starts null.
 * uniffiSetValue copies each slot from another instance, and the by-value subclass passes the same
 * layout as a struct copy.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * JNA lays out the fields in this listed order, so the order must match the native table.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "didReceiveAuthError", "onBackgroundTaskErrorReport")
open class UniffiVTableCallbackInterfaceClientDelegate(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var didReceiveAuthError: UniffiCallbackInterfaceClientDelegateMethod0? = null,
    @JvmField var onBackgroundTaskErrorReport: UniffiCallbackInterfaceClientDelegateMethod1? = null,
) : Structure() {
    /**
     * Structure.ByValue makes JNA pass this type inline, not as a pointer.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        didReceiveAuthError: UniffiCallbackInterfaceClientDelegateMethod0? = null,
        onBackgroundTaskErrorReport: UniffiCallbackInterfaceClientDelegateMethod1? = null,
    ) : UniffiVTableCallbackInterfaceClientDelegate(uniffiFree, uniffiClone, didReceiveAuthError, onBackgroundTaskErrorReport), Structure.ByValue

    /**
     * Assigns references only and does not call write(), so native memory changes only when JNA
     * next syncs the structure.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceClientDelegate) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        didReceiveAuthError = other.didReceiveAuthError
        onBackgroundTaskErrorReport = other.onBackgroundTaskErrorReport
    }
}
