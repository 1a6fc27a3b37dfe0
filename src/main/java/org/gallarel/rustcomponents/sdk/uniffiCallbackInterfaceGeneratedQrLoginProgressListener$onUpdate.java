/*
 * Takes the native progress update for a generated QR login but never calls a listener. Once the
 * argument check passes, it always throws the exception that invalidHandleError creates from the
 * GeneratedQrLoginProgressListenerHandles map and the handle.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.GeneratedQrLoginProgressListenerHandles;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceGeneratedQrLoginProgressListener$onUpdate implements UniffiCallbackInterfaceGeneratedQrLoginProgressListenerMethod0 {
    public static final uniffiCallbackInterfaceGeneratedQrLoginProgressListener$onUpdate INSTANCE = new uniffiCallbackInterfaceGeneratedQrLoginProgressListener$onUpdate();

    private uniffiCallbackInterfaceGeneratedQrLoginProgressListener$onUpdate() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceGeneratedQrLoginProgressListenerMethod0
    public void callback(long handle, RustBuffer.ByValue byValue, Pointer pointer, UniffiRustCallStatus uniffiStatus) {
        UniffiCallbackHelper.checkArgs(byValue, pointer, uniffiStatus);
        // The status is not written and the update buffer is not lifted, so the caller learns the
        // outcome only from the thrown exception.
        throw UniffiCallbackHelper.invalidHandleError(GeneratedQrLoginProgressListenerHandles.INSTANCE.handleMap, handle);
    }
}
