/*
 * Handles the cancel callback of the session verification delegate. It first requires non-null
 * uniffiOutReturn and uniffiCallStatus. It then always throws the exception that
 * UniffiCallbackHelper.createException creates from the shared
 * SessionVerificationControllerDelegateHandleMap and the given handle.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.SessionVerificationControllerDelegateHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceSessionVerificationControllerDelegate$didCancel implements UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod5 {
    /**
     * The only instance, because the constructor is private.
     */
    public static final uniffiCallbackInterfaceSessionVerificationControllerDelegate$didCancel INSTANCE = new uniffiCallbackInterfaceSessionVerificationControllerDelegate$didCancel();

    private uniffiCallbackInterfaceSessionVerificationControllerDelegate$didCancel() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        // A null argument raises NullPointerException here, before the handle map is consulted.
        uniffiOutReturn.getClass();
        uniffiCallStatus.getClass();
        // The throw ends every call, so uniffiOutReturn is never filled.
        throw UniffiCallbackHelper.createException(SessionVerificationControllerDelegateHandleMap.INSTANCE.handleMap, uniffiHandle);
    }
}
