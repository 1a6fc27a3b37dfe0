/*
 * Issues a new handle for the same session verification delegate by cloning the given one in the
 * shared SessionVerificationControllerDelegateHandleMap. Every delegate callback and the free
 * callback use that map.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.SessionVerificationControllerDelegateHandleMap;

public final class uniffiCallbackInterfaceSessionVerificationControllerDelegate$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceSessionVerificationControllerDelegate$uniffiClone INSTANCE = new uniffiCallbackInterfaceSessionVerificationControllerDelegate$uniffiClone();

    private uniffiCallbackInterfaceSessionVerificationControllerDelegate$uniffiClone() {
    }
    // Callback method for callback interface
    @Override
    public long callback(long uniffiHandle) throws CallbackCloneException {
        // A CallbackCloneException from the map's clone propagates to the caller as is.
        return SessionVerificationControllerDelegateHandleMap.INSTANCE.handleMap.clone(uniffiHandle);
    }
}
