/*
 * Singleton clone callback for QR login progress listeners: it returns the new handle that clone
 * yields on the handles of QrLoginProgressListenerHandleMap.INSTANCE, and lets
 * CallbackCloneException propagate to the caller.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.QrLoginProgressListenerHandleMap;

public final class uniffiCallbackInterfaceQrLoginProgressListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceQrLoginProgressListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceQrLoginProgressListener$uniffiClone();

    private uniffiCallbackInterfaceQrLoginProgressListener$uniffiClone() {
    }

    @Override
    public long callback(long handle) throws CallbackCloneException {
        return QrLoginProgressListenerHandleMap.INSTANCE.handles.clone(handle);
    }
}
