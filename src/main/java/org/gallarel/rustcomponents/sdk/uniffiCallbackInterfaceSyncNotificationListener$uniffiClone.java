/*
 * Clones a sync notification listener handle through a single shared instance. It delegates to the
 * shared handle map's cloneHandle and returns the new handle, or lets CallbackCloneException
 * propagate.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.SyncNotificationListenerHandleMap;

public final class uniffiCallbackInterfaceSyncNotificationListener$uniffiClone implements UniffiCallbackInterfaceClone {
   public static final uniffiCallbackInterfaceSyncNotificationListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceSyncNotificationListener$uniffiClone();

   private uniffiCallbackInterfaceSyncNotificationListener$uniffiClone() {
   }

   @Override
   public long callback(long handle) throws CallbackCloneException {
      return SyncNotificationListenerHandleMap.INSTANCE.handleMap.cloneHandle(handle);
   }
}
