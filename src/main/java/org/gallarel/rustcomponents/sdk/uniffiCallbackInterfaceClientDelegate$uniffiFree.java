/*
 * Implements the free hook for client delegates by passing the handle to free on the shared
 * ClientDelegateHandles map, so a native release reaches the Java registry.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.ClientDelegateHandles;

public final class uniffiCallbackInterfaceClientDelegate$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceClientDelegate$uniffiFree INSTANCE = new uniffiCallbackInterfaceClientDelegate$uniffiFree();

    private uniffiCallbackInterfaceClientDelegate$uniffiFree() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceFree
    public void callback(long handle) {
        ClientDelegateHandles.INSTANCE.handleMap.free(handle);
    }
}
