/*
 * Releases a listener handle through a single shared instance. It removes the given handle from
 * the handle map that this listener's clone and update callbacks also use, and returns nothing to
 * the caller.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.SpaceFiltersListenerHandleMap;

public final class uniffiCallbackInterfaceSpaceServiceSpaceFiltersListener$uniffiFree implements UniffiCallbackInterfaceFree {
   public static final uniffiCallbackInterfaceSpaceServiceSpaceFiltersListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceSpaceServiceSpaceFiltersListener$uniffiFree();

   private uniffiCallbackInterfaceSpaceServiceSpaceFiltersListener$uniffiFree() {
   }

   @Override
   public void callback(long handle) {
      SpaceFiltersListenerHandleMap.INSTANCE.handleMap.remove(handle);
   }
}
