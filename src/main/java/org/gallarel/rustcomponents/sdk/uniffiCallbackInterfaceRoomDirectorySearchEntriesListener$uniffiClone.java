/*
 * Singleton clone callback for room directory search entries listeners: it returns the handle that
 * clone yields on the handles of RoomDirectorySearchEntriesListenerHandleMap.INSTANCE, and any
 * CallbackCloneException propagates to the caller unchanged.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.RoomDirectorySearchEntriesListenerHandleMap;

public final class uniffiCallbackInterfaceRoomDirectorySearchEntriesListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceRoomDirectorySearchEntriesListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceRoomDirectorySearchEntriesListener$uniffiClone();

    private uniffiCallbackInterfaceRoomDirectorySearchEntriesListener$uniffiClone() {
    }

    @Override
    public long callback(long handle) throws CallbackCloneException {
        return RoomDirectorySearchEntriesListenerHandleMap.INSTANCE.handles.clone(handle);
    }
}
