/*
 * Entry point for search-service result updates that never hands results to a listener. After
 * checkArgs validates the results buffer, the out pointer and the status, it always throws the
 * exception UniffiCallbackHelper.unexpectedHandleException builds from RustBufferConverter's
 * handle map and the raw handle. The call status is left untouched.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.RustBufferConverter;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceSearchServiceResultsListener$onUpdate implements UniffiCallbackInterfaceSearchServiceResultsListenerMethod0 {
    public static final uniffiCallbackInterfaceSearchServiceResultsListener$onUpdate INSTANCE = new uniffiCallbackInterfaceSearchServiceResultsListener$onUpdate();

    private uniffiCallbackInterfaceSearchServiceResultsListener$onUpdate() {}

    @Override
    public void callback(long uniffiHandleRaw, RustBuffer.ByValue results, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        UniffiCallbackHelper.checkArgs(results, uniffiOutReturn, uniffiCallStatus);
        throw UniffiCallbackHelper.unexpectedHandleException(RustBufferConverter.INSTANCE.handleMap, uniffiHandleRaw);
    }
}
