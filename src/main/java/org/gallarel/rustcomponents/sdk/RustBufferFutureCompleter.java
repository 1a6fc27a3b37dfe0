/*
 * Adapts the native completion function for futures that yield a RustBuffer into a two-argument
 * callable. The first argument is the future handle as a Number, and the second is the call status
 * the native side fills in.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.LambdaBase;
import unnamed.SuspendFunction2;

public final class RustBufferFutureCompleter extends LambdaBase implements SuspendFunction2 {
    public static final RustBufferFutureCompleter INSTANCE = new RustBufferFutureCompleter(2);

    public RustBufferFutureCompleter(int i) {
        super(i);
    }

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        long longValue = ((Number) obj).longValue();
        UniffiRustCallStatus uniffiRustCallStatus = (UniffiRustCallStatus) obj2;
        return UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(longValue, uniffiRustCallStatus);
    }
}
