/*
 * Holds one static callback table for room-list sync indicator listeners, built from singleton
 * free, clone and onUpdate handlers, for passing to native code as a by-value struct.
 */
package org.gallarel.rustcomponents.sdk;

public abstract class RoomListServiceSyncIndicatorListenerVTable {
    public static final UniffiVTableCallbackInterfaceRoomListServiceSyncIndicatorListener.UniffiByValue SYNC_INDICATOR_VTABLE = new UniffiVTableCallbackInterfaceRoomListServiceSyncIndicatorListener.UniffiByValue(uniffiCallbackInterfaceRoomListServiceSyncIndicatorListener$uniffiFree.INSTANCE, uniffiCallbackInterfaceRoomListServiceSyncIndicatorListener$uniffiClone.INSTANCE, uniffiCallbackInterfaceRoomListServiceSyncIndicatorListener$onUpdate.INSTANCE);
}
