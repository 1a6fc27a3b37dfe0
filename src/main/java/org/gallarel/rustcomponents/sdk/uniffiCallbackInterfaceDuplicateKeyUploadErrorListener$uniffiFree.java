/*
 * Implements the free hook for duplicate-key-upload-error listeners by passing the handle to free
 * on DuplicateKeyUploadErrorListenerHandles, the map the clone and error hooks also use.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.DuplicateKeyUploadErrorListenerHandles;

public final class uniffiCallbackInterfaceDuplicateKeyUploadErrorListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceDuplicateKeyUploadErrorListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceDuplicateKeyUploadErrorListener$uniffiFree();

    private uniffiCallbackInterfaceDuplicateKeyUploadErrorListener$uniffiFree() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceFree
    public void callback(long handle) {
        DuplicateKeyUploadErrorListenerHandles.INSTANCE.handleMap.free(handle);
    }
}
