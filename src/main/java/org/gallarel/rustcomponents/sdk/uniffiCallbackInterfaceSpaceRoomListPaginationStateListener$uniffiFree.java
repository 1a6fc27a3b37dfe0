/*
 * Releases a space room list pagination-state listener handle by removing it from the shared
 * SpaceRoomListPaginationStateListenerHandleMap. The update and clone callbacks also use that map.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.SpaceRoomListPaginationStateListenerHandleMap;

public final class uniffiCallbackInterfaceSpaceRoomListPaginationStateListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceSpaceRoomListPaginationStateListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceSpaceRoomListPaginationStateListener$uniffiFree();

    private uniffiCallbackInterfaceSpaceRoomListPaginationStateListener$uniffiFree() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle) {
        // Nothing is returned, so the caller receives no result from the removal.
        SpaceRoomListPaginationStateListenerHandleMap.INSTANCE.handleMap.remove(uniffiHandle);
    }
}
