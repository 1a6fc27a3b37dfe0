/*
 * Holds one static by-value callback vtable, built when the class loads, whose three slots are the
 * free, clone and onUpdate handler singletons for backup steady-state listeners.
 */
package org.gallarel.rustcomponents.sdk;

public abstract class BackupStateListenerVtable {
  public static final UniffiVTableCallbackInterfaceBackupSteadyStateListener.UniffiByValue vtable =
      new UniffiVTableCallbackInterfaceBackupSteadyStateListener.UniffiByValue(
          uniffiCallbackInterfaceBackupSteadyStateListener$uniffiFree.INSTANCE,
          uniffiCallbackInterfaceBackupSteadyStateListener$uniffiClone.INSTANCE,
          uniffiCallbackInterfaceBackupSteadyStateListener$onUpdate.INSTANCE);
}
