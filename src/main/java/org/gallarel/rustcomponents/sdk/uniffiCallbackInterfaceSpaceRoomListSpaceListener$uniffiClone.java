/*
 * Returns a new handle for the same space room list space listener by cloning the given one in the
 * shared SpaceRoomListSpaceListenerHandleMap. The free callback later removes it from that map.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.SpaceRoomListSpaceListenerHandleMap;

public final class uniffiCallbackInterfaceSpaceRoomListSpaceListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceSpaceRoomListSpaceListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceSpaceRoomListSpaceListener$uniffiClone();

    private uniffiCallbackInterfaceSpaceRoomListSpaceListener$uniffiClone() {
    }
    // Callback method for callback interface
    @Override
    public long callback(long uniffiHandle) throws CallbackCloneException {
        // A CallbackCloneException from the map's clone reaches the caller as is.
        return SpaceRoomListSpaceListenerHandleMap.INSTANCE.handleMap.clone(uniffiHandle);
    }
}
