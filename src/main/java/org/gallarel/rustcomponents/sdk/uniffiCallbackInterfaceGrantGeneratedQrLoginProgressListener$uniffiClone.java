/*
 * Implements the clone hook for listeners of grant-generated QR login progress. It returns the
 * handle that GrantGeneratedQrLoginProgressListenerHandles' map yields when cloning the given
 * handle, or propagates its CallbackCloneException, and pairs with the free hook on that map.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.GrantGeneratedQrLoginProgressListenerHandles;

public final class uniffiCallbackInterfaceGrantGeneratedQrLoginProgressListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceGrantGeneratedQrLoginProgressListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceGrantGeneratedQrLoginProgressListener$uniffiClone();

    private uniffiCallbackInterfaceGrantGeneratedQrLoginProgressListener$uniffiClone() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceClone
    public long callback(long handle) throws CallbackCloneException {
        return GrantGeneratedQrLoginProgressListenerHandles.INSTANCE.handleMap.clone(handle);
    }
}
