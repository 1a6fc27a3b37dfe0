/*
 * Releases one send-queue room error listener handle by removing it from the shared
 * SendQueueRoomErrorListenerHandleMap. That is the same map the clone callback issues handles
 * from.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.SendQueueRoomErrorListenerHandleMap;

public final class uniffiCallbackInterfaceSendQueueRoomErrorListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceSendQueueRoomErrorListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceSendQueueRoomErrorListener$uniffiFree();

    private uniffiCallbackInterfaceSendQueueRoomErrorListener$uniffiFree() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle) {
        // Nothing is returned, so the caller gets no result from the removal.
        SendQueueRoomErrorListenerHandleMap.INSTANCE.handleMap.remove(uniffiHandle);
    }
}
