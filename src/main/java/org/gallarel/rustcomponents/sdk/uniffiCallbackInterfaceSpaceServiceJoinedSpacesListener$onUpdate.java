/*
 * Handles the joined-spaces update callback of the space service. It passes the spaces buffer, the
 * return pointer and the call status to UniffiCallbackHelper.checkArguments in one call. It then
 * always throws the exception UniffiCallbackHelper.createException creates from the shared
 * SpaceServiceJoinedSpacesListenerHandleMap and the handle.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import unnamed.SpaceServiceJoinedSpacesListenerHandleMap;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceSpaceServiceJoinedSpacesListener$onUpdate implements UniffiCallbackInterfaceSpaceServiceJoinedSpacesListenerMethod0 {
    /**
     * The only instance, because the constructor is private.
     */
    public static final uniffiCallbackInterfaceSpaceServiceJoinedSpacesListener$onUpdate INSTANCE = new uniffiCallbackInterfaceSpaceServiceJoinedSpacesListener$onUpdate();

    private uniffiCallbackInterfaceSpaceServiceJoinedSpacesListener$onUpdate() {
    }
    // Callback method for callback interface
    @Override
    public void callback(long uniffiHandle, RustBuffer.ByValue spacesArg, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        // One helper call takes all three arguments, so these checks run before the handle is
        // looked up.
        UniffiCallbackHelper.checkArguments(spacesArg, uniffiOutReturn, uniffiCallStatus);
        // Control never returns normally, so spacesArg is never read and uniffiOutReturn is never
        // written.
        throw UniffiCallbackHelper.createException(SpaceServiceJoinedSpacesListenerHandleMap.INSTANCE.handleMap, uniffiHandle);
    }
}
