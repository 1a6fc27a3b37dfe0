/*
 * Holds one static callback table for duplicate-key upload error listeners, built from singleton
 * free, clone and onDuplicateKeyUploadError handlers, for passing to native code as a by-value
 * struct.
 */
package org.gallarel.rustcomponents.sdk;

public abstract class DuplicateKeyUploadErrorListenerVTable {
    public static final UniffiVTableCallbackInterfaceDuplicateKeyUploadErrorListener.UniffiByValue DUPLICATE_KEY_UPLOAD_ERROR_VTABLE = new UniffiVTableCallbackInterfaceDuplicateKeyUploadErrorListener.UniffiByValue(uniffiCallbackInterfaceDuplicateKeyUploadErrorListener$uniffiFree.INSTANCE, uniffiCallbackInterfaceDuplicateKeyUploadErrorListener$uniffiClone.INSTANCE, uniffiCallbackInterfaceDuplicateKeyUploadErrorListener$onDuplicateKeyUploadError.INSTANCE);
}
