package org.gallarel.rustcomponents.sdk;

import unnamed.HandleMap;

/** Base of a callback interface's converter: the listeners handed to the library, by handle. */
public abstract class c0 {
    public final HandleMap handleMap = new HandleMap();

    /** Hands a listener to the library: its handle. */
    public final long lower(Object listener) {
        return handleMap.insert(listener);
    }
}
