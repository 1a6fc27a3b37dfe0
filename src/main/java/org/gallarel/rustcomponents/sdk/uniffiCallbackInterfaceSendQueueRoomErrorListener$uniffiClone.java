/*
 * Produces a second handle for the same send-queue room error listener by cloning the given handle
 * in the shared SendQueueRoomErrorListenerHandleMap. The free callback later removes handles from
 * that same map.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.SendQueueRoomErrorListenerHandleMap;

public final class uniffiCallbackInterfaceSendQueueRoomErrorListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceSendQueueRoomErrorListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceSendQueueRoomErrorListener$uniffiClone();

    private uniffiCallbackInterfaceSendQueueRoomErrorListener$uniffiClone() {
    }
    // Callback method for callback interface
    @Override
    public long callback(long uniffiHandle) throws CallbackCloneException {
        // A CallbackCloneException from the map's clone passes straight through to the caller.
        return SendQueueRoomErrorListenerHandleMap.INSTANCE.handleMap.clone(uniffiHandle);
    }
}
