/*
 * Passes a session from the native side to the client session delegate registered under the
 * handle. The buffer is lifted into a Session through SessionConverter and handed to saveSession.
 * The lift and the save run inside one try, so any Exception from either sets status code 2 with
 * the UTF-8 stack trace. There is no separate code 1 branch, so an SdkException is reported the
 * same way as any other Exception.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

import unnamed.Charsets;
import unnamed.ClientSessionDelegate;
import unnamed.ClientSessionDelegateHandles;
import unnamed.CoroutineLaunchKt;
import unnamed.ListUtils;
import unnamed.Session;
import unnamed.UniffiCallbackHelper;

public final class uniffiCallbackInterfaceClientSessionDelegate$saveSessionInKeychain implements UniffiCallbackInterfaceClientSessionDelegateMethod1 {
    public static final uniffiCallbackInterfaceClientSessionDelegate$saveSessionInKeychain INSTANCE = new uniffiCallbackInterfaceClientSessionDelegate$saveSessionInKeychain();

    private uniffiCallbackInterfaceClientSessionDelegate$saveSessionInKeychain() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceClientSessionDelegateMethod1
    public void callback(long handle, RustBuffer.ByValue session, Pointer pointer, UniffiRustCallStatus uniffiStatus) {
        UniffiCallbackHelper.checkArgs(session, pointer, uniffiStatus);
        // The lookup sits outside the try, so a failing lookup propagates instead of being written
        // to the status.
        ClientSessionDelegate delegate = (ClientSessionDelegate) ClientSessionDelegateHandles.INSTANCE.handleMap.get(handle);
        try {
            delegate.saveSession((Session) ConverterHelper.lift(SessionConverter.INSTANCE, session));
        } catch (Exception e) {
            String stackTrace;
            try {
                stackTrace = CoroutineLaunchKt.stackTraceToString(e);
            } catch (Throwable ignored) {
                stackTrace = "";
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
