/*
 * Frees a to-device message listener handle through a single shared instance. It removes the
 * handle from the map that the onMessage and clone callbacks for this listener read.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.ToDeviceMessageListenerHandleMap;

public final class uniffiCallbackInterfaceToDeviceMessageListener$uniffiFree implements UniffiCallbackInterfaceFree {
   public static final uniffiCallbackInterfaceToDeviceMessageListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceToDeviceMessageListener$uniffiFree();

   private uniffiCallbackInterfaceToDeviceMessageListener$uniffiFree() {
   }

   @Override
   public void callback(long handle) {
      ToDeviceMessageListenerHandleMap.INSTANCE.handleMap.remove(handle);
   }
}
