/*
 * Receives the native recovery-progress update but never forwards it. After the argument check,
 * the method always throws the exception that invalidHandleError produces for the handle and the
 * EnableRecoveryProgressListenerHandles map.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.EnableRecoveryProgressListenerHandles;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceEnableRecoveryProgressListener$onUpdate implements UniffiCallbackInterfaceEnableRecoveryProgressListenerMethod0 {
    public static final uniffiCallbackInterfaceEnableRecoveryProgressListener$onUpdate INSTANCE = new uniffiCallbackInterfaceEnableRecoveryProgressListener$onUpdate();

    private uniffiCallbackInterfaceEnableRecoveryProgressListener$onUpdate() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceEnableRecoveryProgressListenerMethod0
    public void callback(long handle, RustBuffer.ByValue byValue, Pointer pointer, UniffiRustCallStatus uniffiStatus) {
        UniffiCallbackHelper.checkArgs(byValue, pointer, uniffiStatus);
        // The progress buffer is not lifted and the status is left untouched, so the thrown
        // exception is the only outcome the caller sees.
        throw UniffiCallbackHelper.invalidHandleError(EnableRecoveryProgressListenerHandles.INSTANCE.handleMap, handle);
    }
}
