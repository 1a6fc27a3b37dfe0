/*
 * Clone hook for sync-indicator listener handles: it asks the
 * RoomListServiceSyncIndicatorListenerHandles map to clone the given handle and returns the
 * resulting handle so native code can hold a second reference.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.RoomListServiceSyncIndicatorListenerHandles;

public final class uniffiCallbackInterfaceRoomListServiceSyncIndicatorListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceRoomListServiceSyncIndicatorListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceRoomListServiceSyncIndicatorListener$uniffiClone();

    private uniffiCallbackInterfaceRoomListServiceSyncIndicatorListener$uniffiClone() {}

    @Override
    public long callback(long handle) throws CallbackCloneException {
        return RoomListServiceSyncIndicatorListenerHandles.INSTANCE.handleMap.cloneHandle(handle);
    }
}
