/*
 * Implements the free hook for client session delegates by passing the handle to free on the
 * shared ClientSessionDelegateHandles map, so a native release reaches the Java registry.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.ClientSessionDelegateHandles;

public final class uniffiCallbackInterfaceClientSessionDelegate$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceClientSessionDelegate$uniffiFree INSTANCE = new uniffiCallbackInterfaceClientSessionDelegate$uniffiFree();

    private uniffiCallbackInterfaceClientSessionDelegate$uniffiFree() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceFree
    public void callback(long handle) {
        ClientSessionDelegateHandles.INSTANCE.handleMap.free(handle);
    }
}
