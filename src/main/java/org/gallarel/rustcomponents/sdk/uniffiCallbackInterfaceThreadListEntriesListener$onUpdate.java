/*
 * Handles onUpdate for the thread list entries listener through a single shared instance. It first
 * checks the arguments and then always throws the exception that
 * UniffiCallbackHelper.unsupportedCall creates, so no entry in the handle map is called.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.ThreadListEntriesListenerHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceThreadListEntriesListener$onUpdate implements UniffiCallbackInterfaceThreadListEntriesListenerMethod0 {
   public static final uniffiCallbackInterfaceThreadListEntriesListener$onUpdate INSTANCE = new uniffiCallbackInterfaceThreadListEntriesListener$onUpdate();

   private uniffiCallbackInterfaceThreadListEntriesListener$onUpdate() {
   }

   @Override
   public void callback(long handle, RustBuffer.ByValue value, Pointer pointer, UniffiRustCallStatus status) {
      UniffiCallbackHelper.checkArguments(value, pointer, status);
      // Because this line always throws, the status argument is never written by this method.
      throw UniffiCallbackHelper.unsupportedCall(ThreadListEntriesListenerHandleMap.INSTANCE.handleMap, handle);
   }
}
