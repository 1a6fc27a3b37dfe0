/*
 * Releases a session verification delegate handle by removing it from the shared
 * SessionVerificationControllerDelegateHandleMap. The clone callback adds handles to that map and
 * every delegate callback looks them up there.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.SessionVerificationControllerDelegateHandleMap;

public final class uniffiCallbackInterfaceSessionVerificationControllerDelegate$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceSessionVerificationControllerDelegate$uniffiFree INSTANCE = new uniffiCallbackInterfaceSessionVerificationControllerDelegate$uniffiFree();

    private uniffiCallbackInterfaceSessionVerificationControllerDelegate$uniffiFree() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle) {
        // This callback returns nothing, so the caller gets no result back from the removal.
        SessionVerificationControllerDelegateHandleMap.INSTANCE.handleMap.remove(uniffiHandle);
    }
}
