/*
 * Release hook for loading-state listeners: it frees the given handle in the
 * RoomListLoadingStateListenerHandles map, the same map that onUpdate looks holders up in.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.RoomListLoadingStateListenerHandles;

public final class uniffiCallbackInterfaceRoomListLoadingStateListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceRoomListLoadingStateListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceRoomListLoadingStateListener$uniffiFree();

    private uniffiCallbackInterfaceRoomListLoadingStateListener$uniffiFree() {}

    @Override
    public void callback(long handle) {
        RoomListLoadingStateListenerHandles.INSTANCE.handleMap.free(handle);
    }
}
