/*
 * Singleton free callback for room account data listeners: it removes the given handle from the
 * handles of RoomAccountDataListenerHandleMap.INSTANCE, shared with the clone and change
 * callbacks.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.RoomAccountDataListenerHandleMap;

public final class uniffiCallbackInterfaceRoomAccountDataListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceRoomAccountDataListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceRoomAccountDataListener$uniffiFree();

    private uniffiCallbackInterfaceRoomAccountDataListener$uniffiFree() {
    }

    @Override
    public void callback(long handle) {
        RoomAccountDataListenerHandleMap.INSTANCE.handles.remove(handle);
    }
}
