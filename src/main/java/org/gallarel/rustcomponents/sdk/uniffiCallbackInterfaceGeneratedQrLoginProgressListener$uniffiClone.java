/*
 * Implements the clone hook for generated QR login progress listeners. It returns the handle that
 * GeneratedQrLoginProgressListenerHandles' map gives for a clone of the passed handle, or
 * propagates CallbackCloneException, and pairs with the free hook on that map.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.GeneratedQrLoginProgressListenerHandles;

public final class uniffiCallbackInterfaceGeneratedQrLoginProgressListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceGeneratedQrLoginProgressListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceGeneratedQrLoginProgressListener$uniffiClone();

    private uniffiCallbackInterfaceGeneratedQrLoginProgressListener$uniffiClone() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceClone
    public long callback(long handle) throws CallbackCloneException {
        return GeneratedQrLoginProgressListenerHandles.INSTANCE.handleMap.clone(handle);
    }
}
