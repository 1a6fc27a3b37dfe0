/*
 * Handles the SAS-verification-started callback of the session verification delegate. It requires
 * non-null uniffiOutReturn and uniffiCallStatus, checked in that order. It then always throws the
 * exception UniffiCallbackHelper.createException builds from the shared
 * SessionVerificationControllerDelegateHandleMap and the handle.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.SessionVerificationControllerDelegateHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceSessionVerificationControllerDelegate$didStartSasVerification implements UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod2 {
    /**
     * The single shared instance; the private constructor keeps it unique.
     */
    public static final uniffiCallbackInterfaceSessionVerificationControllerDelegate$didStartSasVerification INSTANCE = new uniffiCallbackInterfaceSessionVerificationControllerDelegate$didStartSasVerification();

    private uniffiCallbackInterfaceSessionVerificationControllerDelegate$didStartSasVerification() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        // getClass throws NullPointerException on null, so bad input fails before the exception
        // below is built.
        uniffiOutReturn.getClass();
        uniffiCallStatus.getClass();
        // The throw ends every call, so nothing reaches uniffiOutReturn.
        throw UniffiCallbackHelper.createException(SessionVerificationControllerDelegateHandleMap.INSTANCE.handleMap, uniffiHandle);
    }
}
