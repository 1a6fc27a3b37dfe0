/*
 * Frees a thread list pagination state listener handle through a single shared instance. It
 * removes the handle from the handle map that the update and clone callbacks for this listener
 * also consult.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.ThreadListPaginationStateListenerHandleMap;

public final class uniffiCallbackInterfaceThreadListPaginationStateListener$uniffiFree implements UniffiCallbackInterfaceFree {
   public static final uniffiCallbackInterfaceThreadListPaginationStateListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceThreadListPaginationStateListener$uniffiFree();

   private uniffiCallbackInterfaceThreadListPaginationStateListener$uniffiFree() {
   }

   @Override
   public void callback(long handle) {
      ThreadListPaginationStateListenerHandleMap.INSTANCE.handleMap.remove(handle);
   }
}
