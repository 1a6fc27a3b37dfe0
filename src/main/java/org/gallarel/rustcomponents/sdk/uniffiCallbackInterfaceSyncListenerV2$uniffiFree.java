/*
 * Frees a sync listener handle through a single shared instance. It removes the handle from the
 * handle map that the clone and update callbacks for this listener share.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.SyncListenerV2HandleMap;

public final class uniffiCallbackInterfaceSyncListenerV2$uniffiFree implements UniffiCallbackInterfaceFree {
   public static final uniffiCallbackInterfaceSyncListenerV2$uniffiFree INSTANCE = new uniffiCallbackInterfaceSyncListenerV2$uniffiFree();

   private uniffiCallbackInterfaceSyncListenerV2$uniffiFree() {
   }

   @Override
   public void callback(long handle) {
      SyncListenerV2HandleMap.INSTANCE.handleMap.remove(handle);
   }
}
