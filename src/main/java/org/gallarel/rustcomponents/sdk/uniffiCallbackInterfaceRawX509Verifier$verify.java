/*
 * Singleton verify callback for a raw X.509 verifier: it fetches the eg5 stored under the handle
 * in x3.a, builds a w8 from it, the to-be-signed buffer and the signature buffer, and writes the
 * Boolean from a() into the ByteByReference as 1 for true and 0 for false. Every exception raised
 * inside the try takes the code 2 path with an encoded description.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.ptr.ByteByReference;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

import unnamed.CoroutineLaunchKt;
import unnamed.ListUtils;
import unnamed.eg5;
import unnamed.jm0;

public final class uniffiCallbackInterfaceRawX509Verifier$verify implements UniffiCallbackInterfaceRawX509VerifierMethod0 {
    public static final uniffiCallbackInterfaceRawX509Verifier$verify INSTANCE = new uniffiCallbackInterfaceRawX509Verifier$verify();

    private uniffiCallbackInterfaceRawX509Verifier$verify() {
    }

    @Override
    public void callback(long uniffiHandle, RustBuffer.ByValue tbsLoom, uniffi.matrix_sdk_crypto.RustBuffer.ByValue signature, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        // getClass on each of the four arguments throws NullPointerException for a null one,
        // before the lookup and outside the try.
        tbsLoom.getClass();

        signature.getClass();

        uniffiOutReturn.getClass();

        uniffiCallStatus.getClass();
        eg5 rawX509Verifier = (eg5) x3.a.get(uniffiHandle);
        w8 callback = new w8(rawX509Verifier, tbsLoom, signature);
        try {
            // The result is unboxed, so a null Boolean throws NullPointerException, which is
            // caught and reported as code 2.
            uniffiOutReturn.setValue(((Boolean) callback.a()) ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0));
            return;
        } catch (Exception e) {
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
