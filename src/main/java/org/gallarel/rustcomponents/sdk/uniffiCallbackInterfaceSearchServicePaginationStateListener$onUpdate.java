/*
 * Receives search-service pagination-state updates but delivers none. It null-checks state,
 * uniffiOutReturn and uniffiCallStatus through getClass() calls. It then always throws the
 * exception built by UniffiCallbackHelper.unexpectedHandleException from the
 * SearchServicePaginationStateListenerHandles map and the raw handle. Nothing is written to the
 * call status.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.SearchServicePaginationStateListenerHandles;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceSearchServicePaginationStateListener$onUpdate implements UniffiCallbackInterfaceSearchServicePaginationStateListenerMethod0 {
    public static final uniffiCallbackInterfaceSearchServicePaginationStateListener$onUpdate INSTANCE = new uniffiCallbackInterfaceSearchServicePaginationStateListener$onUpdate();

    private uniffiCallbackInterfaceSearchServicePaginationStateListener$onUpdate() {}

    @Override
    public void callback(long uniffiHandleRaw, uniffi.matrix_sdk_ui.RustBuffer.ByValue state, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        // Each getClass() throws NullPointerException on a null argument before the handle map is
        // touched.
        state.getClass();
        uniffiOutReturn.getClass();
        uniffiCallStatus.getClass();
        throw UniffiCallbackHelper.unexpectedHandleException(SearchServicePaginationStateListenerHandles.INSTANCE.handleMap, uniffiHandleRaw);
    }
}
