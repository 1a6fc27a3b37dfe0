/*
 * Clones a to-device message listener handle through a single shared instance. It delegates to the
 * shared handle map's cloneHandle and returns the handle it yields; a failure raises
 * CallbackCloneException.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.ToDeviceMessageListenerHandleMap;

public final class uniffiCallbackInterfaceToDeviceMessageListener$uniffiClone implements UniffiCallbackInterfaceClone {
   public static final uniffiCallbackInterfaceToDeviceMessageListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceToDeviceMessageListener$uniffiClone();

   private uniffiCallbackInterfaceToDeviceMessageListener$uniffiClone() {
   }

   @Override
   public long callback(long handle) throws CallbackCloneException {
      return ToDeviceMessageListenerHandleMap.INSTANCE.handleMap.cloneHandle(handle);
   }
}
