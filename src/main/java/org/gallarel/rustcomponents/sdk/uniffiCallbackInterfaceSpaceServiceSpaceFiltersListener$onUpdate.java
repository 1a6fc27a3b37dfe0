/*
 * Serves as the onUpdate entry for one listener callback interface through a single shared
 * instance. It checks the incoming arguments and then always ends by throwing, so no listener
 * stored in the handle map is ever run from here.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.SpaceFiltersListenerHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceSpaceServiceSpaceFiltersListener$onUpdate implements UniffiCallbackInterfaceSpaceServiceSpaceFiltersListenerMethod0 {
   public static final uniffiCallbackInterfaceSpaceServiceSpaceFiltersListener$onUpdate INSTANCE = new uniffiCallbackInterfaceSpaceServiceSpaceFiltersListener$onUpdate();

   private uniffiCallbackInterfaceSpaceServiceSpaceFiltersListener$onUpdate() {
   }

   @Override
   public void callback(long handle, RustBuffer.ByValue value, Pointer pointer, UniffiRustCallStatus status) {
      // Runs before the throw below, so these checks still apply to a call that cannot succeed.
      UniffiCallbackHelper.checkArguments(value, pointer, status);
      throw UniffiCallbackHelper.unsupportedCall(SpaceFiltersListenerHandleMap.INSTANCE.handleMap, handle);
   }
}
