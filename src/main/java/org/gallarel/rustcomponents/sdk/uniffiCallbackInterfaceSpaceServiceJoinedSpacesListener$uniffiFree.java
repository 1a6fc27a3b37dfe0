/*
 * Releases a joined-spaces listener handle by removing it from the shared
 * SpaceServiceJoinedSpacesListenerHandleMap. The clone callback hands out handles from that map
 * and the update callback looks them up there.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.SpaceServiceJoinedSpacesListenerHandleMap;

public final class uniffiCallbackInterfaceSpaceServiceJoinedSpacesListener$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceSpaceServiceJoinedSpacesListener$uniffiFree INSTANCE = new uniffiCallbackInterfaceSpaceServiceJoinedSpacesListener$uniffiFree();

    private uniffiCallbackInterfaceSpaceServiceJoinedSpacesListener$uniffiFree() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle) {
        // Nothing is returned, so the caller gets no result from the removal.
        SpaceServiceJoinedSpacesListenerHandleMap.INSTANCE.handleMap.remove(uniffiHandle);
    }
}
