/*
 * Singleton sign callback for a raw X.509 signer: it fetches the dg5 stored under the handle in
 * w3.a, builds a u8 from it and the tbsLoom buffer, and calls a() to get a RawX509Signature, which
 * is converted and written into uniffiOutReturn. Failures inside the try do not escape; they
 * become a status code and error buffer on uniffiCallStatus.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

import unnamed.CoroutineLaunchKt;
import unnamed.ListUtils;
import unnamed.RawX509Signature;
import unnamed.SdkException;
import unnamed.dg5;
import unnamed.jm0;

public final class uniffiCallbackInterfaceRawX509Signer$sign implements UniffiCallbackInterfaceRawX509SignerMethod0 {
    public static final uniffiCallbackInterfaceRawX509Signer$sign INSTANCE = new uniffiCallbackInterfaceRawX509Signer$sign();

    private uniffiCallbackInterfaceRawX509Signer$sign() {
    }

    @Override
    public void callback(long uniffiHandle, RustBuffer.ByValue tbsLoom, uniffi.matrix_sdk_crypto.RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        // getClass on each argument forces a NullPointerException for a null argument; like the
        // handle lookup, this sits outside the try and is not turned into a call status.
        tbsLoom.getClass();
        uniffiOutReturn.getClass();
        uniffiCallStatus.getClass();
        dg5 rawX509Signer = (dg5) w3.a.get(uniffiHandle);
        u8 callback = new u8(rawX509Signer, tbsLoom);
        try {
            RawX509Signature signature = (RawX509Signature) callback.a();
            // A null signature from a() throws here, inside the try, so it is reported as code 2.
            signature.getClass();
            uniffiOutReturn.setValue$sdk_android_release(uniffi.matrix_sdk_crypto.b.a(uniffi.matrix_sdk_crypto.f.a, signature));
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
            // The buffer is sized by bb.limit(), the encoded byte count, before the bytes are
            // copied in; a message that encodes to 12 bytes leads to j7.a(12).
            uniffiCallStatus.error_buf = j7.a(bb.limit());
            ListUtils.writeToRustBuffer(uniffiCallStatus.error_buf, bb);
            return;
        }
    }
}
