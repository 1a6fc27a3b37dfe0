/*
 * Singleton callback that answers the raw X.509 signer's not-after query: it fetches the dg5
 * stored under the handle in w3.a, wraps it in a ValidityCallable, and writes the notAfter field
 * of the ValidityResult from call() into the LongByReference out value. An SdkException from
 * call() becomes status code 1 with a serialized error, and any other Exception becomes code 2
 * with an encoded text description.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.ptr.LongByReference;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

import unnamed.CoroutineLaunchKt;
import unnamed.ListUtils;
import unnamed.SdkException;
import unnamed.ValidityCallable;
import unnamed.ValidityResult;
import unnamed.dg5;
import unnamed.jm0;

public final class uniffiCallbackInterfaceRawX509Signer$validityNotAfter implements UniffiCallbackInterfaceRawX509SignerMethod1 {
    public static final uniffiCallbackInterfaceRawX509Signer$validityNotAfter INSTANCE = new uniffiCallbackInterfaceRawX509Signer$validityNotAfter();

    private uniffiCallbackInterfaceRawX509Signer$validityNotAfter() {
    }

    @Override
    public void callback(long uniffiHandle, LongByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        // getClass forces a NullPointerException for a null out reference or status before the
        // try; unlike the sign callback, there is no input buffer to check because the query takes
        // only the handle.
        uniffiOutReturn.getClass();

        uniffiCallStatus.getClass();
        dg5 rawX509Signer = (dg5) w3.a.get(uniffiHandle);
        ValidityCallable callback = new ValidityCallable(1, rawX509Signer);
        try {
            ValidityResult validityResult = (ValidityResult) callback.call();
            uniffiOutReturn.setValue(validityResult.notAfter);
            return;
        } catch (Exception e) {
            // Code 1: a declared error, serialized for the Rust side
            if (e instanceof SdkException) {
                uniffiCallStatus.code = 1;
                uniffiCallStatus.error_buf = w0.c(v1.a, (SdkException) e);
                return;
            }
            // Code 2: an unexpected error, passed back as text
            String errorMessage = "";
            try {
                errorMessage = CoroutineLaunchKt.describeException(e);
            } catch (Throwable ignored) {
            }
            uniffiCallStatus.code = 2;
            ByteBuffer bb = ListUtils.encodeToBuffer(jm0.a.newEncoder(), CodingErrorAction.REPORT, errorMessage);
            uniffiCallStatus.error_buf = j7.a(bb.limit());
            ListUtils.writeToRustBuffer(uniffiCallStatus.error_buf, bb);
            return;
        }
    }
}
