/*
 * Implements the clone hook for dehydrated-device event listeners. It returns the handle that
 * DehydratedDeviceEventListenerHandles' map gives for a clone of the passed handle, or propagates
 * CallbackCloneException.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.DehydratedDeviceEventListenerHandles;

public final class uniffiCallbackInterfaceDehydratedDeviceEventListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceDehydratedDeviceEventListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceDehydratedDeviceEventListener$uniffiClone();

    private uniffiCallbackInterfaceDehydratedDeviceEventListener$uniffiClone() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceClone
    public long callback(long handle) throws CallbackCloneException {
        return DehydratedDeviceEventListenerHandles.INSTANCE.handleMap.clone(handle);
    }
}
