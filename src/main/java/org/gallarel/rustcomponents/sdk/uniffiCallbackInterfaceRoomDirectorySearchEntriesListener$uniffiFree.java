/*
 * Singleton free callback for room directory search entries listeners: it removes the given handle
 * from the handles of RoomDirectorySearchEntriesListenerHandleMap.INSTANCE, the map the clone and
 * update callbacks also read, and reports no status.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.RoomDirectorySearchEntriesListenerHandleMap;

public final class uniffiCallbackInterfaceRoomDirectorySearchEntriesListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceRoomDirectorySearchEntriesListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceRoomDirectorySearchEntriesListener$uniffiFree();

    private uniffiCallbackInterfaceRoomDirectorySearchEntriesListener$uniffiFree() {
    }

    @Override
    public void callback(long handle) {
        RoomDirectorySearchEntriesListenerHandleMap.INSTANCE.handles.remove(handle);
    }
}
