/*
 * Implements the clone hook for recovery-progress listeners. It returns the handle that
 * EnableRecoveryProgressListenerHandles' map yields for a clone of the passed handle, or
 * propagates CallbackCloneException, and pairs with the free hook on that map.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.EnableRecoveryProgressListenerHandles;

public final class uniffiCallbackInterfaceEnableRecoveryProgressListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceEnableRecoveryProgressListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceEnableRecoveryProgressListener$uniffiClone();

    private uniffiCallbackInterfaceEnableRecoveryProgressListener$uniffiClone() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceClone
    public long callback(long handle) throws CallbackCloneException {
        return EnableRecoveryProgressListenerHandles.INSTANCE.handleMap.clone(handle);
    }
}
