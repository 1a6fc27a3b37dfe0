/*
 * Handles the send-queue room error callback for one handle. It checks that the four arguments are
 * non-null, in order. It then always throws the exception that
 * UniffiCallbackHelper.createException builds from the shared SendQueueRoomErrorListenerHandleMap
 * and that handle. It never returns normally and never writes through uniffiOutReturn.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.SendQueueRoomErrorListenerHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceSendQueueRoomErrorListener$onError implements UniffiCallbackInterfaceSendQueueRoomErrorListenerMethod0 {
    /**
     * The single shared instance; the private constructor keeps it the only one.
     */
    public static final uniffiCallbackInterfaceSendQueueRoomErrorListener$onError INSTANCE = new uniffiCallbackInterfaceSendQueueRoomErrorListener$onError();

    private uniffiCallbackInterfaceSendQueueRoomErrorListener$onError() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle, RustBuffer.ByValue errorArg, RustBuffer.ByValue streamRef, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        // Each getClass call throws NullPointerException for a null argument, so a null fails here
        // before any handle lookup happens.
        errorArg.getClass();
        streamRef.getClass();
        uniffiOutReturn.getClass();
        uniffiCallStatus.getClass();
        // The exception is thrown, not returned, so nothing after this line could run.
        throw UniffiCallbackHelper.createException(SendQueueRoomErrorListenerHandleMap.INSTANCE.handleMap, uniffiHandle);
    }
}
