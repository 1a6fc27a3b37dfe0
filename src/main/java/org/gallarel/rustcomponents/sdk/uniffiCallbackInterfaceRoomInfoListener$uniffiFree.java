/*
 * Singleton free callback for room info listeners: it removes the given handle from the handles of
 * RoomInfoListenerHandleMap.INSTANCE, the map from which the call callback reads its
 * RoomInfoEventProxy.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.RoomInfoListenerHandleMap;

public final class uniffiCallbackInterfaceRoomInfoListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceRoomInfoListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceRoomInfoListener$uniffiFree();

    private uniffiCallbackInterfaceRoomInfoListener$uniffiFree() {
    }

    @Override
    public void callback(long handle) {
        RoomInfoListenerHandleMap.INSTANCE.handles.remove(handle);
    }
}
