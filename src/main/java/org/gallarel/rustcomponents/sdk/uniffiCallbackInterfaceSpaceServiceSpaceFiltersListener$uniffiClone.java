/*
 * Clones a listener handle for native code through a single shared instance. It asks the shared
 * handle map to clone the given handle and returns the handle it gets back; a failure surfaces as
 * CallbackCloneException, which the method declares.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.SpaceFiltersListenerHandleMap;

public final class uniffiCallbackInterfaceSpaceServiceSpaceFiltersListener$uniffiClone implements UniffiCallbackInterfaceClone {
   public static final uniffiCallbackInterfaceSpaceServiceSpaceFiltersListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceSpaceServiceSpaceFiltersListener$uniffiClone();

   private uniffiCallbackInterfaceSpaceServiceSpaceFiltersListener$uniffiClone() {
   }

   @Override
   public long callback(long handle) throws CallbackCloneException {
      return SpaceFiltersListenerHandleMap.INSTANCE.handleMap.cloneHandle(handle);
   }
}
