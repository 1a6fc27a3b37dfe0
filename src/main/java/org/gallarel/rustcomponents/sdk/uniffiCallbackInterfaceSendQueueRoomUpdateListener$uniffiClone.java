/*
 * Derives a new handle for the same send-queue room update listener by cloning the incoming one in
 * the shared SendQueueRoomUpdateListenerHandleMap. Each cloned handle lives in that map until the
 * free callback removes it.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.SendQueueRoomUpdateListenerHandleMap;

public final class uniffiCallbackInterfaceSendQueueRoomUpdateListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceSendQueueRoomUpdateListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceSendQueueRoomUpdateListener$uniffiClone();

    private uniffiCallbackInterfaceSendQueueRoomUpdateListener$uniffiClone() {
    }
    // Callback method for callback interface
    @Override
    public long callback(long uniffiHandle) throws CallbackCloneException {
        // A CallbackCloneException raised by the map's clone reaches the caller unchanged.
        return SendQueueRoomUpdateListenerHandleMap.INSTANCE.handleMap.clone(uniffiHandle);
    }
}
