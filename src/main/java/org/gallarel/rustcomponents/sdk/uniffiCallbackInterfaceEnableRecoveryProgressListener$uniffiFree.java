/*
 * Implements the free hook for recovery-progress listeners by passing the handle to free on the
 * EnableRecoveryProgressListenerHandles map, the same registry the clone hook uses.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.EnableRecoveryProgressListenerHandles;

public final class uniffiCallbackInterfaceEnableRecoveryProgressListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceEnableRecoveryProgressListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceEnableRecoveryProgressListener$uniffiFree();

    private uniffiCallbackInterfaceEnableRecoveryProgressListener$uniffiFree() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceFree
    public void callback(long handle) {
        EnableRecoveryProgressListenerHandles.INSTANCE.handleMap.free(handle);
    }
}
