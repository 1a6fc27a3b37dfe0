/*
 * Singleton free callback for QR login progress listeners: it removes the given handle from the
 * handles of QrLoginProgressListenerHandleMap.INSTANCE, the same map the clone and update
 * callbacks use, and reports no status.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.QrLoginProgressListenerHandleMap;

public final class uniffiCallbackInterfaceQrLoginProgressListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceQrLoginProgressListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceQrLoginProgressListener$uniffiFree();

    private uniffiCallbackInterfaceQrLoginProgressListener$uniffiFree() {
    }

    @Override
    public void callback(long handle) {
        QrLoginProgressListenerHandleMap.INSTANCE.handles.remove(handle);
    }
}
