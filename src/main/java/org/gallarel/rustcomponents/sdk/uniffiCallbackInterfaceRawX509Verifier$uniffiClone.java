/*
 * Singleton clone callback for raw X.509 verifiers: it returns the handle that clone yields on the
 * x3.a handle map, separate from the signer map in w3.a, and lets CallbackCloneException
 * propagate.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.HandleMap;

public final class uniffiCallbackInterfaceRawX509Verifier$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceRawX509Verifier$uniffiClone INSTANCE = new uniffiCallbackInterfaceRawX509Verifier$uniffiClone();

    private uniffiCallbackInterfaceRawX509Verifier$uniffiClone() {
    }

    @Override
    public long callback(long handle) throws CallbackCloneException {
        HandleMap handleMap = x3.a;
        return x3.a.clone(handle);
    }
}
