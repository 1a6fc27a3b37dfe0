/*
 * Handles the verification-data callback of the session verification delegate. It passes the data
 * buffer, the return pointer and the call status to UniffiCallbackHelper.checkArguments in a
 * single call. It then always throws the exception UniffiCallbackHelper.createException makes from
 * the shared SessionVerificationControllerDelegateHandleMap and the handle.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.SessionVerificationControllerDelegateHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceSessionVerificationControllerDelegate$didReceiveVerificationData implements UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod3 {
    /**
     * The single shared instance; the private constructor stops further ones.
     */
    public static final uniffiCallbackInterfaceSessionVerificationControllerDelegate$didReceiveVerificationData INSTANCE = new uniffiCallbackInterfaceSessionVerificationControllerDelegate$didReceiveVerificationData();

    private uniffiCallbackInterfaceSessionVerificationControllerDelegate$didReceiveVerificationData() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle, RustBuffer.ByValue dataArg, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        // All three arguments go to one helper call rather than the separate getClass checks used
        // by the delegate callbacks without data.
        UniffiCallbackHelper.checkArguments(dataArg, uniffiOutReturn, uniffiCallStatus);
        // The throw ends the call, so the data buffer is never read here.
        throw UniffiCallbackHelper.createException(SessionVerificationControllerDelegateHandleMap.INSTANCE.handleMap, uniffiHandle);
    }
}
