/*
 * Clone hook for send-queue listener handles: it clones the given handle in the
 * SendQueueListenerHandles map and returns the new handle to native code.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.SendQueueListenerHandles;

public final class uniffiCallbackInterfaceSendQueueListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceSendQueueListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceSendQueueListener$uniffiClone();

    private uniffiCallbackInterfaceSendQueueListener$uniffiClone() {}

    @Override
    public long callback(long handle) throws CallbackCloneException {
        return SendQueueListenerHandles.INSTANCE.handleMap.cloneHandle(handle);
    }
}
