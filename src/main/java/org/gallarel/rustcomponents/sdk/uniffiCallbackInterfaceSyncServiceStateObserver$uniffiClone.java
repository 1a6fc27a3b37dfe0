/*
 * Clones a sync service state observer handle through a single shared instance. It asks the shared
 * handle map to clone the handle and returns the result; a failure raises CallbackCloneException.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.SyncServiceStateObserverHandleMap;

public final class uniffiCallbackInterfaceSyncServiceStateObserver$uniffiClone implements UniffiCallbackInterfaceClone {
   public static final uniffiCallbackInterfaceSyncServiceStateObserver$uniffiClone INSTANCE = new uniffiCallbackInterfaceSyncServiceStateObserver$uniffiClone();

   private uniffiCallbackInterfaceSyncServiceStateObserver$uniffiClone() {
   }

   @Override
   public long callback(long handle) throws CallbackCloneException {
      return SyncServiceStateObserverHandleMap.INSTANCE.handleMap.cloneHandle(handle);
   }
}
