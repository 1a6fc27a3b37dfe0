/*
 * Frees a timeline listener handle through a single shared instance. It removes the handle from
 * the handle map that the timeline update and clone callbacks share.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.TimelineListenerHandleMap;

public final class uniffiCallbackInterfaceTimelineListener$uniffiFree implements UniffiCallbackInterfaceFree {
   public static final uniffiCallbackInterfaceTimelineListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceTimelineListener$uniffiFree();

   private uniffiCallbackInterfaceTimelineListener$uniffiFree() {
   }

   @Override
   public void callback(long handle) {
      TimelineListenerHandleMap.INSTANCE.handleMap.remove(handle);
   }
}
