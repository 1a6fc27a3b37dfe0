/*
 * Creates another handle for the same space room list entries listener by cloning the given one in
 * FfiBufferConverter.INSTANCE.handleMap. The matching update and free callbacks use that same map.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.FfiBufferConverter;

public final class uniffiCallbackInterfaceSpaceRoomListEntriesListener$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceSpaceRoomListEntriesListener$uniffiClone INSTANCE = new uniffiCallbackInterfaceSpaceRoomListEntriesListener$uniffiClone();

    private uniffiCallbackInterfaceSpaceRoomListEntriesListener$uniffiClone() {
    }
    // Callback method for callback interface
    @Override
    public long callback(long uniffiHandle) throws CallbackCloneException {
        // A CallbackCloneException from the map's clone is passed on unchanged.
        return FfiBufferConverter.INSTANCE.handleMap.clone(uniffiHandle);
    }
}
