/*
 * Clone hook for room-list entries listener handles: it asks the shared
 * RoomListEntriesListenerHandles map to clone the given handle and returns the new handle, so
 * native code gets its own reference to the same listener.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.RoomListEntriesListenerHandles;

public final class uniffiCallbackInterfaceRoomListEntriesListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceRoomListEntriesListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceRoomListEntriesListener$uniffiClone();

    private uniffiCallbackInterfaceRoomListEntriesListener$uniffiClone() {}

    @Override
    public long callback(long handle) throws CallbackCloneException {
        return RoomListEntriesListenerHandles.INSTANCE.handleMap.cloneHandle(handle);
    }
}
