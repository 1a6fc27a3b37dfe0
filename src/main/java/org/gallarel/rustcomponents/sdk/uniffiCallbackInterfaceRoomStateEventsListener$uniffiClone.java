package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.RoomStateEventsListenerHandles;

/**
 * Returns a new handle for the same entry. A CallbackCloneException from the map reaches the
 * caller unchanged.
 */
public final class uniffiCallbackInterfaceRoomStateEventsListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceRoomStateEventsListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceRoomStateEventsListener$uniffiClone();

    private uniffiCallbackInterfaceRoomStateEventsListener$uniffiClone() {}

    @Override
    public long callback(long handle) throws CallbackCloneException {
        return RoomStateEventsListenerHandles.INSTANCE.handleMap.cloneHandle(handle);
    }
}
