/*
 * Singleton callback for the recovery state listener's update method that does not reach any
 * listener: it hands the status buffer, out pointer and call status to
 * UniffiCallbackHelper.releaseArgs, then throws.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.RecoveryStateListenerHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceRecoveryStateListener$onUpdate implements UniffiCallbackInterfaceRecoveryStateListenerMethod0 {
    public static final uniffiCallbackInterfaceRecoveryStateListener$onUpdate INSTANCE = new uniffiCallbackInterfaceRecoveryStateListener$onUpdate();

    private uniffiCallbackInterfaceRecoveryStateListener$onUpdate() {
    }

    @Override
    public void callback(long uniffiHandle, RustBuffer.ByValue statusJava, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        UniffiCallbackHelper.releaseArgs(statusJava, uniffiOutReturn, uniffiCallStatus);
        // The exception is built from the shared recovery state listener handle map and the
        // handle.
        throw UniffiCallbackHelper.unexpectedCallback(RecoveryStateListenerHandleMap.INSTANCE.handles, uniffiHandle);
    }
}
