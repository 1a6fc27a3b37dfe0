/*
 * Models a JNA struct of three callback slots, uniffiFree, uniffiClone and onError, with null
 * defaults; unlike the other tables, the third slot here is onError, and UniffiByValue passes the
 * whole table by value.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * The third name is onError, and it must match the field exactly because JNA places fields by this
 * list.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onError")
internal open class UniffiVTableCallbackInterfaceSendQueueRoomErrorListener(
        @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
        @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
        @JvmField internal var onError: UniffiCallbackInterfaceSendQueueRoomErrorListenerMethod0? = null,
) : Structure() {
    /**
     * Identical fields; only the ByValue marker differs.
     */
    class UniffiByValue(
            uniffiFree: UniffiCallbackInterfaceFree? = null,
            uniffiClone: UniffiCallbackInterfaceClone? = null,
            onError: UniffiCallbackInterfaceSendQueueRoomErrorListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceSendQueueRoomErrorListener(uniffiFree, uniffiClone, onError,), Structure.ByValue

    /**
     * Copies the three slots, including onError, from other into this instance.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceSendQueueRoomErrorListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onError = other.onError
    }

}
