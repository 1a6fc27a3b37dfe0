/*
 * Handles the accepted-verification-request callback of the session verification delegate. It
 * requires non-null uniffiOutReturn and uniffiCallStatus, checked in that order. It then always
 * throws the exception UniffiCallbackHelper.createException makes from the shared
 * SessionVerificationControllerDelegateHandleMap and the handle. The other delegate callbacks
 * share this map.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.SessionVerificationControllerDelegateHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceSessionVerificationControllerDelegate$didAcceptVerificationRequest implements UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod1 {
    /**
     * The single shared instance; the private constructor keeps it unique.
     */
    public static final uniffiCallbackInterfaceSessionVerificationControllerDelegate$didAcceptVerificationRequest INSTANCE = new uniffiCallbackInterfaceSessionVerificationControllerDelegate$didAcceptVerificationRequest();

    private uniffiCallbackInterfaceSessionVerificationControllerDelegate$didAcceptVerificationRequest() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        // getClass throws NullPointerException for null, so a null pointer or status fails before
        // the exception is built.
        uniffiOutReturn.getClass();
        uniffiCallStatus.getClass();
        // The method never returns normally, so nothing is written through uniffiOutReturn.
        throw UniffiCallbackHelper.createException(SessionVerificationControllerDelegateHandleMap.INSTANCE.handleMap, uniffiHandle);
    }
}
