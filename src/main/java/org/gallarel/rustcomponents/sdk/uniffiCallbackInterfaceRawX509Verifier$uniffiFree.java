/*
 * Singleton free callback for raw X.509 verifiers: it removes the given handle from the x3.a
 * handle map that the verify and clone callbacks also use.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.HandleMap;

public final class uniffiCallbackInterfaceRawX509Verifier$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceRawX509Verifier$uniffiFree INSTANCE = new uniffiCallbackInterfaceRawX509Verifier$uniffiFree();

    private uniffiCallbackInterfaceRawX509Verifier$uniffiFree() {
    }

    @Override
    public void callback(long handle) {
        HandleMap handleMap = x3.a;
        x3.a.remove(handle);
    }
}
