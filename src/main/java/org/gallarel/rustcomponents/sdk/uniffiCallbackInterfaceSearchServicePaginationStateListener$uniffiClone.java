/*
 * Clone hook for search pagination-state listener handles: it clones the given handle in the
 * SearchServicePaginationStateListenerHandles map and returns the new handle so native code holds
 * its own reference.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.SearchServicePaginationStateListenerHandles;

public final class uniffiCallbackInterfaceSearchServicePaginationStateListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceSearchServicePaginationStateListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceSearchServicePaginationStateListener$uniffiClone();

    private uniffiCallbackInterfaceSearchServicePaginationStateListener$uniffiClone() {}

    @Override
    public long callback(long handle) throws CallbackCloneException {
        return SearchServicePaginationStateListenerHandles.INSTANCE.handleMap.cloneHandle(handle);
    }
}
