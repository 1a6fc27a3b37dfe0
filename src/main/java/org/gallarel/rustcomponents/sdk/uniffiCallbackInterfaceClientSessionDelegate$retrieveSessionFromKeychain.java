/*
 * Answers a native request for a stored session. The delegate registered under the handle is
 * found, the user ID buffer is decoded to a String and freed, and the delegate's retrieveSession
 * result is lowered through SessionConverter into the out-return buffer. Errors are split two
 * ways: an SdkException sets status code 1 with the error-converted exception, and any other
 * Exception sets code 2 with the UTF-8 stack trace.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

import unnamed.Charsets;
import unnamed.ClientSessionDelegate;
import unnamed.ClientSessionDelegateHandles;
import unnamed.CoroutineLaunchKt;
import unnamed.ListUtils;
import unnamed.SdkException;
import unnamed.Session;

public final class uniffiCallbackInterfaceClientSessionDelegate$retrieveSessionFromKeychain implements UniffiCallbackInterfaceClientSessionDelegateMethod0 {
    public static final uniffiCallbackInterfaceClientSessionDelegate$retrieveSessionFromKeychain INSTANCE = new uniffiCallbackInterfaceClientSessionDelegate$retrieveSessionFromKeychain();

    private uniffiCallbackInterfaceClientSessionDelegate$retrieveSessionFromKeychain() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceClientSessionDelegateMethod0
    public void callback(long handle, RustBuffer.ByValue userId, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiStatus) {
        // Null arguments fail here with NullPointerException, before the handle is looked up or
        // any buffer is freed.
        userId.getClass();
        uniffiOutReturn.getClass();
        uniffiStatus.getClass();
        ClientSessionDelegate delegate = (ClientSessionDelegate) ClientSessionDelegateHandles.INSTANCE.handleMap.get(handle);
        try {
            String str;
            try {
                // The array is sized from the buffer's length field, so a five-byte ID fills five
                // bytes and is decoded as UTF-8.
                byte[] bArr = new byte[(int) userId.len];
                ByteBuffer asByteBuffer = userId.asByteBuffer();
                if (asByteBuffer == null) {
                    throw new NullPointerException();
                }
                asByteBuffer.get(bArr);
                str = new String(bArr, Charsets.UTF_8);
            } catch (Throwable th) {
                RustBufferCompanion.free(userId);
                throw th;
            }
            // Freed before the delegate runs, so only the decoded String is handed on.
            RustBufferCompanion.free(userId);
            Session session = delegate.retrieveSession(str);
            // Lowering sits inside the try, so a conversion failure is reported through the status
            // like a delegate failure.
            uniffiOutReturn.setValue$sdk_android_release(ConverterHelper.lower(SessionConverter.INSTANCE, session));
        } catch (Exception e) {
            if (e instanceof SdkException) {
                // Expected error: lowered with the error converter
                uniffiStatus.code = (byte) 1;
                SdkException sdkException = (SdkException) e;
                uniffiStatus.error_buf = ConverterHelper.lower(SdkExceptionErrorConverter.INSTANCE, sdkException);
            } else {
                // Preset to empty so that a failure while rendering the trace still leaves a
                // message to encode.
                String stackTrace = "";
                try {
                    stackTrace = CoroutineLaunchKt.stackTraceToString(e);
                } catch (Throwable ignored) {
                }
                // Unexpected error: hand the stack trace back as a UTF-8 string
                uniffiStatus.code = (byte) 2;
                ByteBuffer encoded = ListUtils.encodeString(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, stackTrace);
                RustBuffer.ByValue errorBuffer = RustBufferCompanion.alloc(encoded.limit());
                ListUtils.writeBuffer(errorBuffer, encoded);
                uniffiStatus.error_buf = errorBuffer;
            }
        }
    }
}
