/*
 * Holds one static by-value callback vtable, created at class load, that pairs the free and clone
 * handler singletons with the onUpdate handler for beacon info listeners.
 */
package org.gallarel.rustcomponents.sdk;

public abstract class BeaconInfoListenerVtable {
  public static final UniffiVTableCallbackInterfaceBeaconInfoListener.UniffiByValue vtable =
      new UniffiVTableCallbackInterfaceBeaconInfoListener.UniffiByValue(
          uniffiCallbackInterfaceBeaconInfoListener$uniffiFree.INSTANCE,
          uniffiCallbackInterfaceBeaconInfoListener$uniffiClone.INSTANCE,
          uniffiCallbackInterfaceBeaconInfoListener$onUpdate.INSTANCE);
}
