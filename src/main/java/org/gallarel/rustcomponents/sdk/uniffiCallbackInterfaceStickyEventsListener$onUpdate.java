/*
 * Acts as the onUpdate entry for the sticky events listener through a single shared instance. It
 * runs the shared argument checks and then always throws the exception built from the handle map
 * and handle, so no stored listener is invoked.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.StickyEventsListenerHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceStickyEventsListener$onUpdate implements UniffiCallbackInterfaceStickyEventsListenerMethod0 {
   public static final uniffiCallbackInterfaceStickyEventsListener$onUpdate INSTANCE = new uniffiCallbackInterfaceStickyEventsListener$onUpdate();

   private uniffiCallbackInterfaceStickyEventsListener$onUpdate() {
   }

   @Override
   public void callback(long handle, RustBuffer.ByValue value, Pointer pointer, UniffiRustCallStatus status) {
      UniffiCallbackHelper.checkArguments(value, pointer, status);
      // The exception is built from the map and the handle, but no lookup result is used before it
      // is thrown.
      throw UniffiCallbackHelper.unsupportedCall(StickyEventsListenerHandleMap.INSTANCE.handleMap, handle);
   }
}
