/*
 * Implements the clone hook for client session delegates: the native side passes a handle and gets
 * back the handle produced by cloning it in ClientSessionDelegateHandles' map, with
 * CallbackCloneException as the declared failure.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.ClientSessionDelegateHandles;

public final class uniffiCallbackInterfaceClientSessionDelegate$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceClientSessionDelegate$uniffiClone INSTANCE = new uniffiCallbackInterfaceClientSessionDelegate$uniffiClone();

    private uniffiCallbackInterfaceClientSessionDelegate$uniffiClone() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceClone
    public long callback(long handle) throws CallbackCloneException {
        return ClientSessionDelegateHandles.INSTANCE.handleMap.clone(handle);
    }
}
