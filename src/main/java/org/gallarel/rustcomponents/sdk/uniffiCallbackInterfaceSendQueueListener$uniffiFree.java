/*
 * Release hook for send-queue listeners: it frees the given handle in the SendQueueListenerHandles
 * map, which is shared with the clone hook.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.SendQueueListenerHandles;

public final class uniffiCallbackInterfaceSendQueueListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceSendQueueListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceSendQueueListener$uniffiFree();

    private uniffiCallbackInterfaceSendQueueListener$uniffiFree() {}

    @Override
    public void callback(long handle) {
        SendQueueListenerHandles.INSTANCE.handleMap.free(handle);
    }
}
