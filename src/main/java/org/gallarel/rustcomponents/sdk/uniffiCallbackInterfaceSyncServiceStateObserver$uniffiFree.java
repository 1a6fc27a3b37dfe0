/*
 * Frees a sync service state observer handle through a single shared instance. It removes the
 * handle from the map that the update and clone callbacks for this observer also use.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.SyncServiceStateObserverHandleMap;

public final class uniffiCallbackInterfaceSyncServiceStateObserver$uniffiFree implements UniffiCallbackInterfaceFree {
   public static final uniffiCallbackInterfaceSyncServiceStateObserver$uniffiFree INSTANCE = new uniffiCallbackInterfaceSyncServiceStateObserver$uniffiFree();

   private uniffiCallbackInterfaceSyncServiceStateObserver$uniffiFree() {
   }

   @Override
   public void callback(long handle) {
      SyncServiceStateObserverHandleMap.INSTANCE.handleMap.remove(handle);
   }
}
