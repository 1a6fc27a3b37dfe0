/*
 * Singleton clone callback for recovery state listeners: it returns the handle that clone yields
 * on the handles of RecoveryStateListenerHandleMap.INSTANCE and lets CallbackCloneException
 * propagate to the caller.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.RecoveryStateListenerHandleMap;

public final class uniffiCallbackInterfaceRecoveryStateListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceRecoveryStateListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceRecoveryStateListener$uniffiClone();

    private uniffiCallbackInterfaceRecoveryStateListener$uniffiClone() {
    }

    @Override
    public long callback(long handle) throws CallbackCloneException {
        return RecoveryStateListenerHandleMap.INSTANCE.handles.clone(handle);
    }
}
