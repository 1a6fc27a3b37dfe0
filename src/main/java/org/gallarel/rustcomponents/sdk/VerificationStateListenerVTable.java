/*
 * Holds one static callback table for verification state listeners, built from singleton free,
 * clone and onUpdate handlers, for passing to native code.
 */
package org.gallarel.rustcomponents.sdk;

public abstract class VerificationStateListenerVTable {
    public static final UniffiVTableCallbackInterfaceVerificationStateListener.UniffiByValue VERIFICATION_STATE_VTABLE = new UniffiVTableCallbackInterfaceVerificationStateListener.UniffiByValue(uniffiCallbackInterfaceVerificationStateListener$uniffiFree.INSTANCE, uniffiCallbackInterfaceVerificationStateListener$uniffiClone.INSTANCE, uniffiCallbackInterfaceVerificationStateListener$onUpdate.INSTANCE);
}
