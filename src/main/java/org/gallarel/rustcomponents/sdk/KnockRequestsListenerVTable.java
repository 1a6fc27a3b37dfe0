/*
 * Holds one shared callback table for the knock-requests listener interface, built once when the
 * class loads.
 */
package org.gallarel.rustcomponents.sdk;

public abstract class KnockRequestsListenerVTable {
  /**
   * The three singleton callbacks are passed as free, clone and call, in that argument order.
   */
  public static final UniffiVTableCallbackInterfaceKnockRequestsListener.UniffiByValue VTABLE = new UniffiVTableCallbackInterfaceKnockRequestsListener.UniffiByValue(uniffiCallbackInterfaceKnockRequestsListener$uniffiFree.INSTANCE, uniffiCallbackInterfaceKnockRequestsListener$uniffiClone.INSTANCE, uniffiCallbackInterfaceKnockRequestsListener$call.INSTANCE);
}
