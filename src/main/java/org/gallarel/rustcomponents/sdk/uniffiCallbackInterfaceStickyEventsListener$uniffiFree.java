/*
 * Frees a sticky events listener handle through a single shared instance. It removes the handle
 * from the map shared with the clone and update callbacks, with nothing returned.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.StickyEventsListenerHandleMap;

public final class uniffiCallbackInterfaceStickyEventsListener$uniffiFree implements UniffiCallbackInterfaceFree {
   public static final uniffiCallbackInterfaceStickyEventsListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceStickyEventsListener$uniffiFree();

   private uniffiCallbackInterfaceStickyEventsListener$uniffiFree() {
   }

   @Override
   public void callback(long handle) {
      StickyEventsListenerHandleMap.INSTANCE.handleMap.remove(handle);
   }
}
