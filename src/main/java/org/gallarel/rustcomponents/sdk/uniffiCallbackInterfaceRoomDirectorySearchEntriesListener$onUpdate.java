/*
 * Singleton callback for the room directory search entries listener's update method that never
 * returns normally: it gives the newValue buffer, out pointer and call status to
 * UniffiCallbackHelper.releaseArgs and then throws.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.RoomDirectorySearchEntriesListenerHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceRoomDirectorySearchEntriesListener$onUpdate implements UniffiCallbackInterfaceRoomDirectorySearchEntriesListenerMethod0 {
    public static final uniffiCallbackInterfaceRoomDirectorySearchEntriesListener$onUpdate INSTANCE = new uniffiCallbackInterfaceRoomDirectorySearchEntriesListener$onUpdate();

    private uniffiCallbackInterfaceRoomDirectorySearchEntriesListener$onUpdate() {
    }

    @Override
    public void callback(long uniffiHandle, RustBuffer.ByValue newValue, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        UniffiCallbackHelper.releaseArgs(newValue, uniffiOutReturn, uniffiCallStatus);
        // The thrown exception comes from UniffiCallbackHelper.unexpectedCallback, given this
        // listener type's handle map and the handle, so nothing is written to the out pointer
        // here.
        throw UniffiCallbackHelper.unexpectedCallback(RoomDirectorySearchEntriesListenerHandleMap.INSTANCE.handles, uniffiHandle);
    }
}
