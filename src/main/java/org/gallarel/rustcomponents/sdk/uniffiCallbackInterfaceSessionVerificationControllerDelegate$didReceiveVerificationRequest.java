/*
 * Handles the incoming-verification-request callback of the session verification delegate. It
 * hands the request-details buffer, the return pointer and the call status to
 * UniffiCallbackHelper.checkArguments. It then always throws the exception
 * UniffiCallbackHelper.createException creates from the shared
 * SessionVerificationControllerDelegateHandleMap and the handle.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.SessionVerificationControllerDelegateHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceSessionVerificationControllerDelegate$didReceiveVerificationRequest implements UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod0 {
    /**
     * The only instance, guaranteed by the private constructor.
     */
    public static final uniffiCallbackInterfaceSessionVerificationControllerDelegate$didReceiveVerificationRequest INSTANCE = new uniffiCallbackInterfaceSessionVerificationControllerDelegate$didReceiveVerificationRequest();

    private uniffiCallbackInterfaceSessionVerificationControllerDelegate$didReceiveVerificationRequest() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle, RustBuffer.ByValue verificationRequestDetailsArg, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        // One helper call takes all three arguments, so argument checking for this callback
        // depends on what checkArguments does.
        UniffiCallbackHelper.checkArguments(verificationRequestDetailsArg, uniffiOutReturn, uniffiCallStatus);
        // The method always exits by this throw, so verificationRequestDetailsArg is never read
        // and uniffiOutReturn is never written.
        throw UniffiCallbackHelper.createException(SessionVerificationControllerDelegateHandleMap.INSTANCE.handleMap, uniffiHandle);
    }
}
