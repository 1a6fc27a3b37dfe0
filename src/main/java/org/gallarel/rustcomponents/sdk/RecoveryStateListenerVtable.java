/*
 * Holds one static by-value callback vtable, set up when the class loads, combining the free,
 * clone and onUpdate handler singletons for recovery state listeners.
 */
package org.gallarel.rustcomponents.sdk;

public abstract class RecoveryStateListenerVtable {
  public static final UniffiVTableCallbackInterfaceRecoveryStateListener.UniffiByValue vtable =
      new UniffiVTableCallbackInterfaceRecoveryStateListener.UniffiByValue(
          uniffiCallbackInterfaceRecoveryStateListener$uniffiFree.INSTANCE,
          uniffiCallbackInterfaceRecoveryStateListener$uniffiClone.INSTANCE,
          uniffiCallbackInterfaceRecoveryStateListener$onUpdate.INSTANCE);
}
