/*
 * Clones a thread list entries listener handle through a single shared instance. It passes the
 * handle to the shared map's cloneHandle and returns the handle it yields, letting
 * CallbackCloneException escape on failure.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.ThreadListEntriesListenerHandleMap;

public final class uniffiCallbackInterfaceThreadListEntriesListener$uniffiClone implements UniffiCallbackInterfaceClone {
   public static final uniffiCallbackInterfaceThreadListEntriesListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceThreadListEntriesListener$uniffiClone();

   private uniffiCallbackInterfaceThreadListEntriesListener$uniffiClone() {
   }

   @Override
   public long callback(long handle) throws CallbackCloneException {
      return ThreadListEntriesListenerHandleMap.INSTANCE.handleMap.cloneHandle(handle);
   }
}
