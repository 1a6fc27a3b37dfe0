/*
 * Clone hook for room-list service state listener handles: it duplicates the handle in the
 * RoomListServiceStateListenerHandles map and returns the new handle value to native code.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.RoomListServiceStateListenerHandles;

public final class uniffiCallbackInterfaceRoomListServiceStateListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceRoomListServiceStateListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceRoomListServiceStateListener$uniffiClone();

    private uniffiCallbackInterfaceRoomListServiceStateListener$uniffiClone() {}

    @Override
    public long callback(long handle) throws CallbackCloneException {
        return RoomListServiceStateListenerHandles.INSTANCE.handleMap.cloneHandle(handle);
    }
}
