/*
 * Releases a space room list entries listener handle by removing it from
 * FfiBufferConverter.INSTANCE.handleMap. The clone callback issues handles from that map.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.FfiBufferConverter;

public final class uniffiCallbackInterfaceSpaceRoomListEntriesListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceSpaceRoomListEntriesListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceSpaceRoomListEntriesListener$uniffiFree();

    private uniffiCallbackInterfaceSpaceRoomListEntriesListener$uniffiFree() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle) {
        // This callback returns nothing, so the caller gets no result from the removal.
        FfiBufferConverter.INSTANCE.handleMap.remove(uniffiHandle);
    }
}
