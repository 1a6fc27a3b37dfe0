/*
 * Singleton callback for the room account data listener's change method that ends by throwing
 * rather than reaching a listener: it null-checks its arguments and then throws an exception built
 * from the shared handle map and the handle.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.RoomAccountDataListenerHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceRoomAccountDataListener$onChange implements UniffiCallbackInterfaceRoomAccountDataListenerMethod0 {
    public static final uniffiCallbackInterfaceRoomAccountDataListener$onChange INSTANCE = new uniffiCallbackInterfaceRoomAccountDataListener$onChange();

    private uniffiCallbackInterfaceRoomAccountDataListener$onChange() {
    }

    @Override
    public void callback(long uniffiHandle, RustBuffer.ByValue events, RustBuffer.ByValue roomId, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        // getClass only forces NullPointerException on a null argument; these buffers are not
        // passed to releaseArgs as in the update callbacks.
        events.getClass();

        roomId.getClass();

        uniffiOutReturn.getClass();

        uniffiCallStatus.getClass();
        throw UniffiCallbackHelper.unexpectedCallback(RoomAccountDataListenerHandleMap.INSTANCE.handles, uniffiHandle);
    }
}
