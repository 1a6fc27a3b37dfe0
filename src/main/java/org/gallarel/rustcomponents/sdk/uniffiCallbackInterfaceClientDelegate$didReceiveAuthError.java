/*
 * Routes the native client delegate's auth-error callback to the Java delegate registered under a
 * handle, and reports any Exception back through the call status. The handle is looked up in the
 * shared ClientDelegateHandles map. The byte argument is wrapped with that delegate in a
 * DidReceiveAuthErrorCall, and the call is run. If the call fails, the status gets code 2 and a
 * newly allocated buffer holding the UTF-8 stack trace.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

import unnamed.Charsets;
import unnamed.ClientDelegate;
import unnamed.ClientDelegateHandles;
import unnamed.CoroutineLaunchKt;
import unnamed.DidReceiveAuthErrorCall;
import unnamed.ListUtils;

public final class uniffiCallbackInterfaceClientDelegate$didReceiveAuthError implements UniffiCallbackInterfaceClientDelegateMethod0 {
    public static final uniffiCallbackInterfaceClientDelegate$didReceiveAuthError INSTANCE = new uniffiCallbackInterfaceClientDelegate$didReceiveAuthError();

    private uniffiCallbackInterfaceClientDelegate$didReceiveAuthError() {
    }

    @Override // org.gallarel.rustcomponents.sdk.UniffiCallbackInterfaceClientDelegateMethod0
    public void callback(long handle, byte b, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus) {
        // Dereferencing both arguments makes a null pointer or status fail with
        // NullPointerException before the handle lookup.
        pointer.getClass();
        uniffiRustCallStatus.getClass();
        // The lookup and the call construction sit outside the try, so their failures propagate
        // instead of being written to the status.
        ClientDelegate delegate = (ClientDelegate) ClientDelegateHandles.INSTANCE.handleMap.get(handle);
        DidReceiveAuthErrorCall call = new DidReceiveAuthErrorCall(delegate, b);
        try {
            call.call();
        } catch (Exception e) {
            String stackTrace;
            try {
                // If rendering the trace itself fails, an empty string is sent so that the status
                // is still filled in.
                stackTrace = CoroutineLaunchKt.stackTraceToString(e);
            } catch (Throwable ignored) {
                stackTrace = "";
            }
            // Unexpected error: hand the stack trace back as a UTF-8 string
            uniffiRustCallStatus.code = (byte) 2;
            ByteBuffer encoded = ListUtils.encodeString(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, stackTrace);
            // The buffer is sized from the encoded limit: a 100-character ASCII trace needs 100
            // bytes, and each "é" takes two.
            RustBuffer.ByValue errorBuffer = RustBufferCompanion.alloc(encoded.limit());
            ListUtils.writeBuffer(errorBuffer, encoded);
            uniffiRustCallStatus.error_buf = errorBuffer;
        }
    }
}
