/*
 * Releases a send-queue room update listener handle by removing it from the shared
 * SendQueueRoomUpdateListenerHandleMap. This is the map from which the clone callback hands out
 * handles.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.SendQueueRoomUpdateListenerHandleMap;

public final class uniffiCallbackInterfaceSendQueueRoomUpdateListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceSendQueueRoomUpdateListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceSendQueueRoomUpdateListener$uniffiFree();

    private uniffiCallbackInterfaceSendQueueRoomUpdateListener$uniffiFree() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle) {
        // No value comes back, so the caller learns nothing from the removal itself.
        SendQueueRoomUpdateListenerHandleMap.INSTANCE.handleMap.remove(uniffiHandle);
    }
}
