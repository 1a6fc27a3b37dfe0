/*
 * Release hook for room-list service state listeners: it frees the given handle in the
 * RoomListServiceStateListenerHandles map, the map that the clone hook and onUpdate also use.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.RoomListServiceStateListenerHandles;

public final class uniffiCallbackInterfaceRoomListServiceStateListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceRoomListServiceStateListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceRoomListServiceStateListener$uniffiFree();

    private uniffiCallbackInterfaceRoomListServiceStateListener$uniffiFree() {}

    @Override
    public void callback(long handle) {
        RoomListServiceStateListenerHandles.INSTANCE.handleMap.free(handle);
    }
}
