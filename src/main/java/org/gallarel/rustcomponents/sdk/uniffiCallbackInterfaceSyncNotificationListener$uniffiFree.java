/*
 * Frees a sync notification listener handle through a single shared instance. It removes the
 * handle from the map that the notification and clone callbacks for this listener read.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.SyncNotificationListenerHandleMap;

public final class uniffiCallbackInterfaceSyncNotificationListener$uniffiFree implements UniffiCallbackInterfaceFree {
   public static final uniffiCallbackInterfaceSyncNotificationListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceSyncNotificationListener$uniffiFree();

   private uniffiCallbackInterfaceSyncNotificationListener$uniffiFree() {
   }

   @Override
   public void callback(long handle) {
      SyncNotificationListenerHandleMap.INSTANCE.handleMap.remove(handle);
   }
}
