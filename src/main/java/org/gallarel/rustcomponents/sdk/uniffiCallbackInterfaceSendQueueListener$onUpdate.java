/*
 * Entry point for send-queue updates that never delivers one. After checkArgs validates the update
 * buffer, the out pointer and the status, it always throws the exception built by
 * UniffiCallbackHelper.unexpectedHandleException from the SendQueueListenerHandles map and the raw
 * handle. No status code is set.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.SendQueueListenerHandles;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceSendQueueListener$onUpdate implements UniffiCallbackInterfaceSendQueueListenerMethod0 {
    public static final uniffiCallbackInterfaceSendQueueListener$onUpdate INSTANCE = new uniffiCallbackInterfaceSendQueueListener$onUpdate();

    private uniffiCallbackInterfaceSendQueueListener$onUpdate() {}

    @Override
    public void callback(long uniffiHandleRaw, RustBuffer.ByValue update, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        UniffiCallbackHelper.checkArgs(update, uniffiOutReturn, uniffiCallStatus);
        throw UniffiCallbackHelper.unexpectedHandleException(SendQueueListenerHandles.INSTANCE.handleMap, uniffiHandleRaw);
    }
}
