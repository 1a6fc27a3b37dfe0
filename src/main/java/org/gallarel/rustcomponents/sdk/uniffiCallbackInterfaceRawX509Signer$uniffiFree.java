/*
 * Singleton free callback for raw X.509 signers: it removes the given handle from the w3.a handle
 * map shared with the sign, validity and clone callbacks.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.HandleMap;

public final class uniffiCallbackInterfaceRawX509Signer$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceRawX509Signer$uniffiFree INSTANCE = new uniffiCallbackInterfaceRawX509Signer$uniffiFree();

    private uniffiCallbackInterfaceRawX509Signer$uniffiFree() {
    }

    @Override
    public void callback(long handle) {
        HandleMap handleMap = w3.a;
        w3.a.remove(handle);
    }
}
