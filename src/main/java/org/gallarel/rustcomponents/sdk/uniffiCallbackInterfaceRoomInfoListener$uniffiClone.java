/*
 * Singleton clone callback for room info listeners: it returns the handle that clone yields on the
 * handles of RoomInfoListenerHandleMap.INSTANCE, letting CallbackCloneException propagate
 * unchanged.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.RoomInfoListenerHandleMap;

public final class uniffiCallbackInterfaceRoomInfoListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceRoomInfoListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceRoomInfoListener$uniffiClone();

    private uniffiCallbackInterfaceRoomInfoListener$uniffiClone() {
    }

    @Override
    public long callback(long handle) throws CallbackCloneException {
        return RoomInfoListenerHandleMap.INSTANCE.handles.clone(handle);
    }
}
