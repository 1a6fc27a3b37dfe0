/*
 * Handles the room-entries update callback of the space room list. It passes the update buffer,
 * the return pointer and the call status to UniffiCallbackHelper.checkArguments. It then always
 * throws the exception UniffiCallbackHelper.createException builds from
 * FfiBufferConverter.INSTANCE.handleMap and the handle.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.FfiBufferConverter;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceSpaceRoomListEntriesListener$onUpdate implements UniffiCallbackInterfaceSpaceRoomListEntriesListenerMethod0 {
    /**
     * The single shared instance; the private constructor keeps it the only one.
     */
    public static final uniffiCallbackInterfaceSpaceRoomListEntriesListener$onUpdate INSTANCE = new uniffiCallbackInterfaceSpaceRoomListEntriesListener$onUpdate();

    private uniffiCallbackInterfaceSpaceRoomListEntriesListener$onUpdate() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle, RustBuffer.ByValue roomEntriesUpdateArg, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        // All three arguments are passed to the helper in a single call.
        UniffiCallbackHelper.checkArguments(roomEntriesUpdateArg, uniffiOutReturn, uniffiCallStatus);
        // This listener looks up FfiBufferConverter's handle map, the same map its clone and free
        // callbacks use.
        throw UniffiCallbackHelper.createException(FfiBufferConverter.INSTANCE.handleMap, uniffiHandle);
    }
}
