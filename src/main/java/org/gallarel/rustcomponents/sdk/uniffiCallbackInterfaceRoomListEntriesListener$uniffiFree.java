/*
 * Release hook for room-list entries listeners: it frees the given handle in the
 * RoomListEntriesListenerHandles map, which is the same map the clone and onUpdate hooks read.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.RoomListEntriesListenerHandles;

public final class uniffiCallbackInterfaceRoomListEntriesListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceRoomListEntriesListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceRoomListEntriesListener$uniffiFree();

    private uniffiCallbackInterfaceRoomListEntriesListener$uniffiFree() {}

    @Override
    public void callback(long handle) {
        RoomListEntriesListenerHandles.INSTANCE.handleMap.free(handle);
    }
}
