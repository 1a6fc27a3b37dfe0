/*
 * Implements the clone hook for client delegates: the native side passes a handle and receives the
 * handle that ClientDelegateHandles' map returns for a clone of it, or a CallbackCloneException.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.ClientDelegateHandles;

public final class uniffiCallbackInterfaceClientDelegate$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceClientDelegate$uniffiClone INSTANCE = new uniffiCallbackInterfaceClientDelegate$uniffiClone();

    private uniffiCallbackInterfaceClientDelegate$uniffiClone() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceClone
    public long callback(long handle) throws CallbackCloneException {
        return ClientDelegateHandles.INSTANCE.handleMap.clone(handle);
    }
}
