/*
 * Clones a sync listener handle through a single shared instance. It hands the handle to the
 * shared map's cloneHandle and returns the result; a failed clone raises CallbackCloneException.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.SyncListenerV2HandleMap;

public final class uniffiCallbackInterfaceSyncListenerV2$uniffiClone implements UniffiCallbackInterfaceClone {
   public static final uniffiCallbackInterfaceSyncListenerV2$uniffiClone INSTANCE = new uniffiCallbackInterfaceSyncListenerV2$uniffiClone();

   private uniffiCallbackInterfaceSyncListenerV2$uniffiClone() {
   }

   @Override
   public long callback(long handle) throws CallbackCloneException {
      return SyncListenerV2HandleMap.INSTANCE.handleMap.cloneHandle(handle);
   }
}
