/*
 * Singleton clone callback for room account data listeners: it returns the handle that clone
 * yields on the handles of RoomAccountDataListenerHandleMap.INSTANCE, letting
 * CallbackCloneException propagate to the caller unchanged.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.RoomAccountDataListenerHandleMap;

public final class uniffiCallbackInterfaceRoomAccountDataListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceRoomAccountDataListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceRoomAccountDataListener$uniffiClone();

    private uniffiCallbackInterfaceRoomAccountDataListener$uniffiClone() {
    }

    @Override
    public long callback(long handle) throws CallbackCloneException {
        return RoomAccountDataListenerHandleMap.INSTANCE.handles.clone(handle);
    }
}
