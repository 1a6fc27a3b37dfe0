/*
 * Implements the free hook for grant-generated QR login progress listeners by passing the handle
 * to free on the GrantGeneratedQrLoginProgressListenerHandles map, the registry the clone and
 * update hooks also consult.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.GrantGeneratedQrLoginProgressListenerHandles;

public final class uniffiCallbackInterfaceGrantGeneratedQrLoginProgressListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceGrantGeneratedQrLoginProgressListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceGrantGeneratedQrLoginProgressListener$uniffiFree();

    private uniffiCallbackInterfaceGrantGeneratedQrLoginProgressListener$uniffiFree() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceFree
    public void callback(long handle) {
        GrantGeneratedQrLoginProgressListenerHandles.INSTANCE.handleMap.free(handle);
    }
}
