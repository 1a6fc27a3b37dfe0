/*
 * Holds one static by-value callback vtable, created at class load, pairing the free and clone
 * handler singletons with the onUpdate handler for thread list entries listeners.
 */
package org.gallarel.rustcomponents.sdk;

public abstract class ThreadListEntriesListenerVtable {
  public static final UniffiVTableCallbackInterfaceThreadListEntriesListener.UniffiByValue vtable =
      new UniffiVTableCallbackInterfaceThreadListEntriesListener.UniffiByValue(
          uniffiCallbackInterfaceThreadListEntriesListener$uniffiFree.INSTANCE,
          uniffiCallbackInterfaceThreadListEntriesListener$uniffiClone.INSTANCE,
          uniffiCallbackInterfaceThreadListEntriesListener$onUpdate.INSTANCE);
}
