/*
 * Handles the native duplicate-key-upload-error callback without reaching any listener. After the
 * argument check, it always throws the exception that invalidHandleError builds from the
 * DuplicateKeyUploadErrorListenerHandles map and the handle.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.DuplicateKeyUploadErrorListenerHandles;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceDuplicateKeyUploadErrorListener$onDuplicateKeyUploadError implements UniffiCallbackInterfaceDuplicateKeyUploadErrorListenerMethod0 {
    public static final uniffiCallbackInterfaceDuplicateKeyUploadErrorListener$onDuplicateKeyUploadError INSTANCE = new uniffiCallbackInterfaceDuplicateKeyUploadErrorListener$onDuplicateKeyUploadError();

    private uniffiCallbackInterfaceDuplicateKeyUploadErrorListener$onDuplicateKeyUploadError() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceDuplicateKeyUploadErrorListenerMethod0
    public void callback(long handle, RustBuffer.ByValue byValue, Pointer pointer, UniffiRustCallStatus uniffiStatus) {
        UniffiCallbackHelper.checkArgs(byValue, pointer, uniffiStatus);
        // The throw takes the place of any status update, so the caller receives the outcome as an
        // exception rather than as a code in uniffiStatus.
        throw UniffiCallbackHelper.invalidHandleError(DuplicateKeyUploadErrorListenerHandles.INSTANCE.handleMap, handle);
    }
}
