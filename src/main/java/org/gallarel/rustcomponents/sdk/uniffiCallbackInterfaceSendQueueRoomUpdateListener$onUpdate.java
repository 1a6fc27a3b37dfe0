/*
 * Handles the send-queue room update callback for one handle. It checks that the update,
 * streamRef, uniffiOutReturn and uniffiCallStatus arguments are non-null, in that order. It then
 * always throws the exception that UniffiCallbackHelper.createException builds from the shared
 * SendQueueRoomUpdateListenerHandleMap and the handle.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.SendQueueRoomUpdateListenerHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceSendQueueRoomUpdateListener$onUpdate implements UniffiCallbackInterfaceSendQueueRoomUpdateListenerMethod0 {
    /**
     * The single shared instance; the private constructor prevents any other.
     */
    public static final uniffiCallbackInterfaceSendQueueRoomUpdateListener$onUpdate INSTANCE = new uniffiCallbackInterfaceSendQueueRoomUpdateListener$onUpdate();

    private uniffiCallbackInterfaceSendQueueRoomUpdateListener$onUpdate() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle, RustBuffer.ByValue updateArg, RustBuffer.ByValue streamRef, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        // getClass throws NullPointerException on a null argument, so null input fails before the
        // exception below is created.
        updateArg.getClass();
        streamRef.getClass();
        uniffiOutReturn.getClass();
        uniffiCallStatus.getClass();
        // Control never leaves this method normally, so uniffiOutReturn is never written.
        throw UniffiCallbackHelper.createException(SendQueueRoomUpdateListenerHandleMap.INSTANCE.handleMap, uniffiHandle);
    }
}
