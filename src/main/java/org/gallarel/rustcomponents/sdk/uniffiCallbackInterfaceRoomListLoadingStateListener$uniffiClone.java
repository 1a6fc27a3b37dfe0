/*
 * Clone hook for loading-state listener handles: it clones the handle in the shared
 * RoomListLoadingStateListenerHandles map and returns the new handle value that native code will
 * use afterwards.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.RoomListLoadingStateListenerHandles;

public final class uniffiCallbackInterfaceRoomListLoadingStateListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceRoomListLoadingStateListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceRoomListLoadingStateListener$uniffiClone();

    private uniffiCallbackInterfaceRoomListLoadingStateListener$uniffiClone() {}

    @Override
    public long callback(long handle) throws CallbackCloneException {
        return RoomListLoadingStateListenerHandles.INSTANCE.handleMap.cloneHandle(handle);
    }
}
