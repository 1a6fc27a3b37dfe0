/*
 * Clones a timeline listener handle through a single shared instance. It calls cloneHandle on the
 * shared handle map and returns the new handle, or lets CallbackCloneException escape.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.TimelineListenerHandleMap;

public final class uniffiCallbackInterfaceTimelineListener$uniffiClone implements UniffiCallbackInterfaceClone {
   public static final uniffiCallbackInterfaceTimelineListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceTimelineListener$uniffiClone();

   private uniffiCallbackInterfaceTimelineListener$uniffiClone() {
   }

   @Override
   public long callback(long handle) throws CallbackCloneException {
      return TimelineListenerHandleMap.INSTANCE.handleMap.cloneHandle(handle);
   }
}
