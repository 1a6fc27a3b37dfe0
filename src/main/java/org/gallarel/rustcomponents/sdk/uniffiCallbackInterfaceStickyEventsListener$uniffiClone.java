/*
 * Clones a sticky events listener handle through a single shared instance. It delegates to the
 * shared handle map's cloneHandle and returns the handle that comes back, or lets
 * CallbackCloneException propagate.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.StickyEventsListenerHandleMap;

public final class uniffiCallbackInterfaceStickyEventsListener$uniffiClone implements UniffiCallbackInterfaceClone {
   public static final uniffiCallbackInterfaceStickyEventsListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceStickyEventsListener$uniffiClone();

   private uniffiCallbackInterfaceStickyEventsListener$uniffiClone() {
   }

   @Override
   public long callback(long handle) throws CallbackCloneException {
      return StickyEventsListenerHandleMap.INSTANCE.handleMap.cloneHandle(handle);
   }
}
