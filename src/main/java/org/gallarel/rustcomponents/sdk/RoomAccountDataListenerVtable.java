/*
 * Holds one static by-value callback vtable, built at class load, whose three slots are the free,
 * clone and onChange handler singletons for room account data listeners.
 */
package org.gallarel.rustcomponents.sdk;

public abstract class RoomAccountDataListenerVtable {
  public static final UniffiVTableCallbackInterfaceRoomAccountDataListener.UniffiByValue vtable =
      new UniffiVTableCallbackInterfaceRoomAccountDataListener.UniffiByValue(
          uniffiCallbackInterfaceRoomAccountDataListener$uniffiFree.INSTANCE,
          uniffiCallbackInterfaceRoomAccountDataListener$uniffiClone.INSTANCE,
          uniffiCallbackInterfaceRoomAccountDataListener$onChange.INSTANCE);
}
