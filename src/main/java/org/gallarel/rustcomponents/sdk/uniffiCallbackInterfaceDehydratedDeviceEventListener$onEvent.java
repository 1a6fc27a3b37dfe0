/*
 * Receives the dehydrated-device event callback from the native side but never calls a listener.
 * After the argument check, it always throws the exception that invalidHandleError builds for the
 * handle against the DehydratedDeviceEventListenerHandles map.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.DehydratedDeviceEventListenerHandles;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceDehydratedDeviceEventListener$onEvent implements UniffiCallbackInterfaceDehydratedDeviceEventListenerMethod0 {
    public static final uniffiCallbackInterfaceDehydratedDeviceEventListener$onEvent INSTANCE = new uniffiCallbackInterfaceDehydratedDeviceEventListener$onEvent();

    private uniffiCallbackInterfaceDehydratedDeviceEventListener$onEvent() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceDehydratedDeviceEventListenerMethod0
    public void callback(long handle, RustBuffer.ByValue event, Pointer pointer, UniffiRustCallStatus uniffiStatus) {
        UniffiCallbackHelper.checkArgs(event, pointer, uniffiStatus);
        // Nothing is written to the status before the throw, so the caller sees the outcome as an
        // exception rather than as a status code.
        throw UniffiCallbackHelper.invalidHandleError(DehydratedDeviceEventListenerHandles.INSTANCE.handleMap, handle);
    }
}
