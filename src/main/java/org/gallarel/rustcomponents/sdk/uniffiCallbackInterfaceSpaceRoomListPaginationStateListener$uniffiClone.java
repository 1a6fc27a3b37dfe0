/*
 * Produces a second handle for the same space room list pagination-state listener by cloning the
 * given one in the shared SpaceRoomListPaginationStateListenerHandleMap. That handle stays in the
 * map until the free callback removes it.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.SpaceRoomListPaginationStateListenerHandleMap;

public final class uniffiCallbackInterfaceSpaceRoomListPaginationStateListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceSpaceRoomListPaginationStateListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceSpaceRoomListPaginationStateListener$uniffiClone();

    private uniffiCallbackInterfaceSpaceRoomListPaginationStateListener$uniffiClone() {
    }
    // Callback method for callback interface
    @Override
    public long callback(long uniffiHandle) throws CallbackCloneException {
        // A CallbackCloneException thrown by the map's clone reaches the caller unchanged.
        return SpaceRoomListPaginationStateListenerHandleMap.INSTANCE.handleMap.clone(uniffiHandle);
    }
}
