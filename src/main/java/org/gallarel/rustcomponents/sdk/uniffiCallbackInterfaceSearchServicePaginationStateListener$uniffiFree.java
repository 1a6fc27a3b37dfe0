/*
 * Release hook for search pagination-state listeners: it frees the given handle in the
 * SearchServicePaginationStateListenerHandles map, the same map that the clone hook and onUpdate
 * read.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.SearchServicePaginationStateListenerHandles;

public final class uniffiCallbackInterfaceSearchServicePaginationStateListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceSearchServicePaginationStateListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceSearchServicePaginationStateListener$uniffiFree();

    private uniffiCallbackInterfaceSearchServicePaginationStateListener$uniffiFree() {}

    @Override
    public void callback(long handle) {
        SearchServicePaginationStateListenerHandles.INSTANCE.handleMap.free(handle);
    }
}
