/*
 * Handles the failure callback of the session verification delegate. It first requires non-null
 * uniffiOutReturn and uniffiCallStatus. It then always throws the exception
 * UniffiCallbackHelper.createException returns for the shared
 * SessionVerificationControllerDelegateHandleMap and this handle.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.SessionVerificationControllerDelegateHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceSessionVerificationControllerDelegate$didFail implements UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod4 {
    /**
     * The sole instance; the private constructor blocks any other.
     */
    public static final uniffiCallbackInterfaceSessionVerificationControllerDelegate$didFail INSTANCE = new uniffiCallbackInterfaceSessionVerificationControllerDelegate$didFail();

    private uniffiCallbackInterfaceSessionVerificationControllerDelegate$didFail() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        // getClass gives NullPointerException on null, stopping the call before the exception
        // below is made.
        uniffiOutReturn.getClass();
        uniffiCallStatus.getClass();
        // Every call ends in this throw, so uniffiOutReturn is never written.
        throw UniffiCallbackHelper.createException(SessionVerificationControllerDelegateHandleMap.INSTANCE.handleMap, uniffiHandle);
    }
}
