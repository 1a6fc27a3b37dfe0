/*
 * Singleton clone callback for raw X.509 signers: it returns the handle that clone yields on the
 * w3.a handle map, the same map the sign and validity callbacks read, and lets
 * CallbackCloneException propagate.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.CallbackCloneException;
import unnamed.HandleMap;

public final class uniffiCallbackInterfaceRawX509Signer$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceRawX509Signer$uniffiClone INSTANCE = new uniffiCallbackInterfaceRawX509Signer$uniffiClone();

    private uniffiCallbackInterfaceRawX509Signer$uniffiClone() {
    }

    @Override
    public long callback(long handle) throws CallbackCloneException {
        HandleMap handleMap = w3.a;
        return w3.a.clone(handle);
    }
}
