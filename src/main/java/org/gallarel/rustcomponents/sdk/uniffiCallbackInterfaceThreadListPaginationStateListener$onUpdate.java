/*
 * Handles onUpdate for the thread list pagination state listener through a single shared instance
 * and always throws. Unlike the other update callbacks, it runs no argument check, and its value
 * parameter is the RustBuffer type from the uniffi.matrix_sdk_ui package rather than this
 * package's own.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.ThreadListPaginationStateListenerHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceThreadListPaginationStateListener$onUpdate implements UniffiCallbackInterfaceThreadListPaginationStateListenerMethod0 {
   public static final uniffiCallbackInterfaceThreadListPaginationStateListener$onUpdate INSTANCE = new uniffiCallbackInterfaceThreadListPaginationStateListener$onUpdate();

   private uniffiCallbackInterfaceThreadListPaginationStateListener$onUpdate() {
   }

   @Override
   public void callback(long handle, uniffi.matrix_sdk_ui.RustBuffer.ByValue value, Pointer pointer, UniffiRustCallStatus status) {
      // The exception comes straight from the handle map and handle; no lookup result is used
      // before the throw.
      throw UniffiCallbackHelper.unsupportedCall(ThreadListPaginationStateListenerHandleMap.INSTANCE.handleMap, handle);
   }
}
