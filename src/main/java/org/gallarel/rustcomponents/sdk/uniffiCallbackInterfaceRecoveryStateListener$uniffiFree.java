/*
 * Singleton free callback for recovery state listeners: it removes the given handle from the
 * handles of RecoveryStateListenerHandleMap.INSTANCE, the map the clone and update callbacks also
 * use.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.RecoveryStateListenerHandleMap;

public final class uniffiCallbackInterfaceRecoveryStateListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceRecoveryStateListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceRecoveryStateListener$uniffiFree();

    private uniffiCallbackInterfaceRecoveryStateListener$uniffiFree() {
    }

    @Override
    public void callback(long handle) {
        RecoveryStateListenerHandleMap.INSTANCE.handles.remove(handle);
    }
}
