package org.gallarel.rustcomponents.sdk;

import unnamed.RoomStateEventsListenerHandles;

/**
 * Releases the entry under this handle in the same map that onUpdate and uniffiClone use.
 */
public final class uniffiCallbackInterfaceRoomStateEventsListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceRoomStateEventsListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceRoomStateEventsListener$uniffiFree();

    private uniffiCallbackInterfaceRoomStateEventsListener$uniffiFree() {}

    @Override
    public void callback(long handle) {
        RoomStateEventsListenerHandles.INSTANCE.handleMap.free(handle);
    }
}
