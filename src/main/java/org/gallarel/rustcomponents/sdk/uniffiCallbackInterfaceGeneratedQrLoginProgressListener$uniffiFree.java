/*
 * Implements the free hook for generated QR login progress listeners by passing the handle to free
 * on the GeneratedQrLoginProgressListenerHandles map, the registry the clone and update hooks also
 * use.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.GeneratedQrLoginProgressListenerHandles;

public final class uniffiCallbackInterfaceGeneratedQrLoginProgressListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceGeneratedQrLoginProgressListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceGeneratedQrLoginProgressListener$uniffiFree();

    private uniffiCallbackInterfaceGeneratedQrLoginProgressListener$uniffiFree() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceFree
    public void callback(long handle) {
        GeneratedQrLoginProgressListenerHandles.INSTANCE.handleMap.free(handle);
    }
}
