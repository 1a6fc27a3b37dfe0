/*
 * Handles the pagination-state callback of the space room list. It checks, in order, that the
 * state buffer, uniffiOutReturn and uniffiCallStatus are non-null. It then always throws the
 * exception UniffiCallbackHelper.createException returns for the shared
 * SpaceRoomListPaginationStateListenerHandleMap and the handle.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.SpaceRoomListPaginationStateListenerHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceSpaceRoomListPaginationStateListener$onUpdate implements UniffiCallbackInterfaceSpaceRoomListPaginationStateListenerMethod0 {
    /**
     * The sole instance; the private constructor prevents others.
     */
    public static final uniffiCallbackInterfaceSpaceRoomListPaginationStateListener$onUpdate INSTANCE = new uniffiCallbackInterfaceSpaceRoomListPaginationStateListener$onUpdate();

    private uniffiCallbackInterfaceSpaceRoomListPaginationStateListener$onUpdate() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle, uniffi.matrix_sdk_ui.RustBuffer.ByValue stateArg, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        // The state argument is of type uniffi.matrix_sdk_ui.RustBuffer.ByValue, not this
        // package's RustBuffer. A null value throws NullPointerException here.
        stateArg.getClass();
        uniffiOutReturn.getClass();
        uniffiCallStatus.getClass();
        // Every call ends in this throw, so uniffiOutReturn is never written.
        throw UniffiCallbackHelper.createException(SpaceRoomListPaginationStateListenerHandleMap.INSTANCE.handleMap, uniffiHandle);
    }
}
