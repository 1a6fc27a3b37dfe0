/*
 * Release hook for sync-indicator listeners: it frees the given handle in the
 * RoomListServiceSyncIndicatorListenerHandles map, which is shared with the clone hook and with
 * onUpdate.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.RoomListServiceSyncIndicatorListenerHandles;

public final class uniffiCallbackInterfaceRoomListServiceSyncIndicatorListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceRoomListServiceSyncIndicatorListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceRoomListServiceSyncIndicatorListener$uniffiFree();

    private uniffiCallbackInterfaceRoomListServiceSyncIndicatorListener$uniffiFree() {}

    @Override
    public void callback(long handle) {
        RoomListServiceSyncIndicatorListenerHandles.INSTANCE.handleMap.free(handle);
    }
}
