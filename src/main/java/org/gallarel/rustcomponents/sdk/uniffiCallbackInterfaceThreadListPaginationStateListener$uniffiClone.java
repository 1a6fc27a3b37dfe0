/*
 * Clones a thread list pagination state listener handle through a single shared instance. It
 * forwards the handle to the shared handle map's cloneHandle and returns the resulting handle; if
 * cloning fails, a CallbackCloneException is raised.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.ThreadListPaginationStateListenerHandleMap;

public final class uniffiCallbackInterfaceThreadListPaginationStateListener$uniffiClone implements UniffiCallbackInterfaceClone {
   public static final uniffiCallbackInterfaceThreadListPaginationStateListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceThreadListPaginationStateListener$uniffiClone();

   private uniffiCallbackInterfaceThreadListPaginationStateListener$uniffiClone() {
   }

   @Override
   public long callback(long handle) throws CallbackCloneException {
      return ThreadListPaginationStateListenerHandleMap.INSTANCE.handleMap.cloneHandle(handle);
   }
}
