/*
 * Creates another handle for the same joined-spaces listener by cloning the given one in the
 * shared SpaceServiceJoinedSpacesListenerHandleMap. The update callback looks handles up in that
 * map, and the free callback removes them from it.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.SpaceServiceJoinedSpacesListenerHandleMap;

public final class uniffiCallbackInterfaceSpaceServiceJoinedSpacesListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceSpaceServiceJoinedSpacesListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceSpaceServiceJoinedSpacesListener$uniffiClone();

    private uniffiCallbackInterfaceSpaceServiceJoinedSpacesListener$uniffiClone() {
    }
    // Callback method for callback interface
    @Override
    public long callback(long uniffiHandle) throws CallbackCloneException {
        // A CallbackCloneException raised by the map's clone is passed straight to the caller.
        return SpaceServiceJoinedSpacesListenerHandleMap.INSTANCE.handleMap.clone(uniffiHandle);
    }
}
