/*
 * Entry point for sync-indicator updates from the room-list service that never delivers a value.
 * After checkArgs validates the indicator buffer, the out pointer and the status, it always throws
 * the exception built by UniffiCallbackHelper.unexpectedHandleException from the
 * RoomListServiceSyncIndicatorListenerHandles map and the raw handle. Nothing is written to
 * uniffiCallStatus.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.RoomListServiceSyncIndicatorListenerHandles;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceRoomListServiceSyncIndicatorListener$onUpdate implements UniffiCallbackInterfaceRoomListServiceSyncIndicatorListenerMethod0 {
    public static final uniffiCallbackInterfaceRoomListServiceSyncIndicatorListener$onUpdate INSTANCE = new uniffiCallbackInterfaceRoomListServiceSyncIndicatorListener$onUpdate();

    private uniffiCallbackInterfaceRoomListServiceSyncIndicatorListener$onUpdate() {}

    @Override
    public void callback(long uniffiHandleRaw, RustBuffer.ByValue indicator, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        UniffiCallbackHelper.checkArgs(indicator, uniffiOutReturn, uniffiCallStatus);
        throw UniffiCallbackHelper.unexpectedHandleException(RoomListServiceSyncIndicatorListenerHandles.INSTANCE.handleMap, uniffiHandleRaw);
    }
}
