/*
 * Forwards a native background-task error report to the client delegate stored under a handle,
 * passing both incoming buffers unchanged into a BackgroundTaskErrorReportCall. Only Exceptions
 * thrown while that call runs are caught; they set status code 2 and an error buffer holding the
 * UTF-8 stack trace. Failures in the null checks, the lookup or the call construction propagate to
 * the caller.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

import unnamed.Charsets;
import unnamed.ClientDelegate;
import unnamed.ClientDelegateHandles;
import unnamed.CoroutineLaunchKt;
import unnamed.ListUtils;

public final class uniffiCallbackInterfaceClientDelegate$onBackgroundTaskErrorReport implements UniffiCallbackInterfaceClientDelegateMethod1 {
    public static final uniffiCallbackInterfaceClientDelegate$onBackgroundTaskErrorReport INSTANCE = new uniffiCallbackInterfaceClientDelegate$onBackgroundTaskErrorReport();

    private uniffiCallbackInterfaceClientDelegate$onBackgroundTaskErrorReport() {
    }

    @Override
    public void callback(long handle, RustBuffer.ByValue byValue, uniffi.matrix_sdk_common.RustBuffer.ByValue byValue2, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus) {
        // Each getClass call fails fast with NullPointerException on a null argument. The two
        // buffers are of different RustBuffer types and are passed on as they are.
        byValue.getClass();
        byValue2.getClass();
        pointer.getClass();
        uniffiRustCallStatus.getClass();
        ClientDelegate delegate = (ClientDelegate) ClientDelegateHandles.INSTANCE.handleMap.get(handle);
        BackgroundTaskErrorReportCall call = new BackgroundTaskErrorReportCall(delegate, byValue, byValue2);
        try {
            call.call();
        } catch (Exception e) {
            String stackTrace;
            try {
                stackTrace = CoroutineLaunchKt.stackTraceToString(e);
            } catch (Throwable ignored) {
                // A failing trace conversion falls back to an empty message, so code 2 is still
                // set with a valid, zero-length buffer.
                stackTrace = "";
            }
            // Unexpected error: hand the stack trace back as a UTF-8 string
            uniffiRustCallStatus.code = (byte) 2;
            ByteBuffer encoded = ListUtils.encodeString(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, stackTrace);
            // The allocation matches the encoded byte count, not the character count, so
            // multi-byte UTF-8 characters enlarge it.
            RustBuffer.ByValue errorBuffer = RustBufferCompanion.alloc(encoded.limit());
            ListUtils.writeBuffer(errorBuffer, encoded);
            uniffiRustCallStatus.error_buf = errorBuffer;
        }
    }
}
