/*
 * Handles the finish callback of the session verification delegate. It checks that uniffiOutReturn
 * and uniffiCallStatus are non-null. It then always throws the exception
 * UniffiCallbackHelper.createException builds from the shared
 * SessionVerificationControllerDelegateHandleMap and the handle.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.SessionVerificationControllerDelegateHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceSessionVerificationControllerDelegate$didFinish implements UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod6 {
    /**
     * The sole instance; the private constructor keeps it so.
     */
    public static final uniffiCallbackInterfaceSessionVerificationControllerDelegate$didFinish INSTANCE = new uniffiCallbackInterfaceSessionVerificationControllerDelegate$didFinish();

    private uniffiCallbackInterfaceSessionVerificationControllerDelegate$didFinish() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        // A null argument fails here with NullPointerException before the handle map is touched.
        uniffiOutReturn.getClass();
        uniffiCallStatus.getClass();
        // Never returns normally, so uniffiOutReturn stays unwritten.
        throw UniffiCallbackHelper.createException(SessionVerificationControllerDelegateHandleMap.INSTANCE.handleMap, uniffiHandle);
    }
}
