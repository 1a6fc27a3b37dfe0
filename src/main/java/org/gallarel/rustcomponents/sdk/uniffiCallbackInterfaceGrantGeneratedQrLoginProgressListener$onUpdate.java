/*
 * Takes the native progress update for granting a generated QR login and does not reach any
 * listener. After the argument check, it always throws the exception that invalidHandleError
 * builds from the GrantGeneratedQrLoginProgressListenerHandles map and the handle.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.GrantGeneratedQrLoginProgressListenerHandles;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceGrantGeneratedQrLoginProgressListener$onUpdate implements UniffiCallbackInterfaceGrantGeneratedQrLoginProgressListenerMethod0 {
    public static final uniffiCallbackInterfaceGrantGeneratedQrLoginProgressListener$onUpdate INSTANCE = new uniffiCallbackInterfaceGrantGeneratedQrLoginProgressListener$onUpdate();

    private uniffiCallbackInterfaceGrantGeneratedQrLoginProgressListener$onUpdate() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceGrantGeneratedQrLoginProgressListenerMethod0
    public void callback(long handle, RustBuffer.ByValue byValue, Pointer pointer, UniffiRustCallStatus uniffiStatus) {
        UniffiCallbackHelper.checkArgs(byValue, pointer, uniffiStatus);
        // No status code or error buffer is set before this throw, so the caller sees the outcome
        // as an exception rather than through uniffiStatus.
        throw UniffiCallbackHelper.invalidHandleError(GrantGeneratedQrLoginProgressListenerHandles.INSTANCE.handleMap, handle);
    }
}
