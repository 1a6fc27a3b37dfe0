/*
 * Releases a space room list space listener handle by removing it from the shared
 * SpaceRoomListSpaceListenerHandleMap. The update and clone callbacks use that same map.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.SpaceRoomListSpaceListenerHandleMap;

public final class uniffiCallbackInterfaceSpaceRoomListSpaceListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceSpaceRoomListSpaceListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceSpaceRoomListSpaceListener$uniffiFree();

    private uniffiCallbackInterfaceSpaceRoomListSpaceListener$uniffiFree() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle) {
        // This callback returns nothing, so the caller gets no result from the removal.
        SpaceRoomListSpaceListenerHandleMap.INSTANCE.handleMap.remove(uniffiHandle);
    }
}
