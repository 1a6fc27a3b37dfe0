/*
 * Implements the clone hook for duplicate-key-upload-error listeners. It returns the handle that
 * DuplicateKeyUploadErrorListenerHandles' map produces when cloning the given handle, or
 * propagates its CallbackCloneException, and pairs with the free hook on the same map.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.DuplicateKeyUploadErrorListenerHandles;

public final class uniffiCallbackInterfaceDuplicateKeyUploadErrorListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceDuplicateKeyUploadErrorListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceDuplicateKeyUploadErrorListener$uniffiClone();

    private uniffiCallbackInterfaceDuplicateKeyUploadErrorListener$uniffiClone() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceClone
    public long callback(long handle) throws CallbackCloneException {
        return DuplicateKeyUploadErrorListenerHandles.INSTANCE.handleMap.clone(handle);
    }
}
