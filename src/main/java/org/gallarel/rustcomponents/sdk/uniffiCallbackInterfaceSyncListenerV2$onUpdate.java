/*
 * Receives onUpdate calls for the sync listener through a single shared instance. After the common
 * argument checks it always throws the exception made by UniffiCallbackHelper.unsupportedCall, so
 * control never reaches any listener held in the handle map.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.SyncListenerV2HandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceSyncListenerV2$onUpdate implements UniffiCallbackInterfaceSyncListenerV2Method0 {
   public static final uniffiCallbackInterfaceSyncListenerV2$onUpdate INSTANCE = new uniffiCallbackInterfaceSyncListenerV2$onUpdate();

   private uniffiCallbackInterfaceSyncListenerV2$onUpdate() {
   }

   @Override
   public void callback(long handle, RustBuffer.ByValue value, Pointer pointer, UniffiRustCallStatus status) {
      UniffiCallbackHelper.checkArguments(value, pointer, status);
      throw UniffiCallbackHelper.unsupportedCall(SyncListenerV2HandleMap.INSTANCE.handleMap, handle);
   }
}
