/*
 * Entry point for room-list service state updates that never delivers an update. After checkArgs
 * validates the buffer, the out pointer and the status, it always throws the exception that
 * UniffiCallbackHelper.unexpectedHandleException builds from the
 * RoomListServiceStateListenerHandles map and the raw handle. There is no catch, so
 * uniffiCallStatus is not filled in here.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.RoomListServiceStateListenerHandles;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceRoomListServiceStateListener$onUpdate implements UniffiCallbackInterfaceRoomListServiceStateListenerMethod0 {
    public static final uniffiCallbackInterfaceRoomListServiceStateListener$onUpdate INSTANCE = new uniffiCallbackInterfaceRoomListServiceStateListener$onUpdate();

    private uniffiCallbackInterfaceRoomListServiceStateListener$onUpdate() {}

    @Override
    public void callback(long uniffiHandleRaw, RustBuffer.ByValue state, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        UniffiCallbackHelper.checkArgs(state, uniffiOutReturn, uniffiCallStatus);
        throw UniffiCallbackHelper.unexpectedHandleException(RoomListServiceStateListenerHandles.INSTANCE.handleMap, uniffiHandleRaw);
    }
}
