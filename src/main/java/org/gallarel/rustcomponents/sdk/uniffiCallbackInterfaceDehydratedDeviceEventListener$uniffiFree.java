/*
 * Implements the free hook for dehydrated-device event listeners by handing the handle to free on
 * the DehydratedDeviceEventListenerHandles map, the registry the event hook also passes to
 * invalidHandleError.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.DehydratedDeviceEventListenerHandles;

public final class uniffiCallbackInterfaceDehydratedDeviceEventListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceDehydratedDeviceEventListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceDehydratedDeviceEventListener$uniffiFree();

    private uniffiCallbackInterfaceDehydratedDeviceEventListener$uniffiFree() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceFree
    public void callback(long handle) {
        DehydratedDeviceEventListenerHandles.INSTANCE.handleMap.free(handle);
    }
}
