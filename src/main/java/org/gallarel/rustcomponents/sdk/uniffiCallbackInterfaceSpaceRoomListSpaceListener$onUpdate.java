/*
 * Handles the space update callback of the space room list. It passes the space buffer, the return
 * pointer and the call status together to UniffiCallbackHelper.checkArguments. It then always
 * throws the exception UniffiCallbackHelper.createException builds from the shared
 * SpaceRoomListSpaceListenerHandleMap and the handle.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.SpaceRoomListSpaceListenerHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceSpaceRoomListSpaceListener$onUpdate implements UniffiCallbackInterfaceSpaceRoomListSpaceListenerMethod0 {
    /**
     * The single shared instance; the private constructor keeps it unique.
     */
    public static final uniffiCallbackInterfaceSpaceRoomListSpaceListener$onUpdate INSTANCE = new uniffiCallbackInterfaceSpaceRoomListSpaceListener$onUpdate();

    private uniffiCallbackInterfaceSpaceRoomListSpaceListener$onUpdate() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle, RustBuffer.ByValue spaceArg, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        // All three arguments are checked in one helper call before any handle lookup.
        UniffiCallbackHelper.checkArguments(spaceArg, uniffiOutReturn, uniffiCallStatus);
        // The method always exits by this throw, so spaceArg is never read here.
        throw UniffiCallbackHelper.createException(SpaceRoomListSpaceListenerHandleMap.INSTANCE.handleMap, uniffiHandle);
    }
}
