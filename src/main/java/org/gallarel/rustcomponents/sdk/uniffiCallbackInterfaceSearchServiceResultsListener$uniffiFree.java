/*
 * Release hook for search-results listeners: it frees the given handle in RustBufferConverter's
 * handle map, the map the matching clone and onUpdate hooks use.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.RustBufferConverter;

public final class uniffiCallbackInterfaceSearchServiceResultsListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceSearchServiceResultsListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceSearchServiceResultsListener$uniffiFree();

    private uniffiCallbackInterfaceSearchServiceResultsListener$uniffiFree() {}

    @Override
    public void callback(long handle) {
        RustBufferConverter.INSTANCE.handleMap.free(handle);
    }
}
