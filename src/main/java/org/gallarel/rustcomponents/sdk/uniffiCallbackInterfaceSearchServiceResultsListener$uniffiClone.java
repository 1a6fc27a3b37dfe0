/*
 * Clone hook for search-results listener handles: it clones the given handle in
 * RustBufferConverter's handle map and returns the new handle value to the native caller.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.RustBufferConverter;

public final class uniffiCallbackInterfaceSearchServiceResultsListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceSearchServiceResultsListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceSearchServiceResultsListener$uniffiClone();

    private uniffiCallbackInterfaceSearchServiceResultsListener$uniffiClone() {}

    @Override
    public long callback(long handle) throws CallbackCloneException {
        return RustBufferConverter.INSTANCE.handleMap.cloneHandle(handle);
    }
}
