/*
 * Singleton callback for the QR login progress listener's update method that never reaches a
 * listener: it passes its three non-handle arguments to UniffiCallbackHelper.releaseArgs and then
 * ends by throwing.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.QrLoginProgressListenerHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceQrLoginProgressListener$onUpdate implements UniffiCallbackInterfaceQrLoginProgressListenerMethod0 {
    public static final uniffiCallbackInterfaceQrLoginProgressListener$onUpdate INSTANCE = new uniffiCallbackInterfaceQrLoginProgressListener$onUpdate();

    private uniffiCallbackInterfaceQrLoginProgressListener$onUpdate() {
    }

    @Override
    public void callback(long uniffiHandle, RustBuffer.ByValue statusJava, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        UniffiCallbackHelper.releaseArgs(statusJava, uniffiOutReturn, uniffiCallStatus);
        // The thrown exception is built from the shared listener handle map and the handle, and
        // this method itself writes nothing to uniffiOutReturn or uniffiCallStatus.
        throw UniffiCallbackHelper.unexpectedCallback(QrLoginProgressListenerHandleMap.INSTANCE.handles, uniffiHandle);
    }
}
