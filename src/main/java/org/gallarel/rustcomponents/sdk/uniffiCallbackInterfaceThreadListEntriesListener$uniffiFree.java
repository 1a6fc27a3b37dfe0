/*
 * Frees a thread list entries listener handle through a single shared instance. It removes the
 * handle from the map shared with this listener's clone and update callbacks.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.ThreadListEntriesListenerHandleMap;

public final class uniffiCallbackInterfaceThreadListEntriesListener$uniffiFree implements UniffiCallbackInterfaceFree {
   public static final uniffiCallbackInterfaceThreadListEntriesListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceThreadListEntriesListener$uniffiFree();

   private uniffiCallbackInterfaceThreadListEntriesListener$uniffiFree() {
   }

   @Override
   public void callback(long handle) {
      ThreadListEntriesListenerHandleMap.INSTANCE.handleMap.remove(handle);
   }
}
