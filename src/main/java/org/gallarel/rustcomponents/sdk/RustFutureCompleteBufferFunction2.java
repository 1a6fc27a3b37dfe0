/*
 * Two-argument function object that calls the native buffer-returning future completion with the
 * future handle and a call-status struct, returning that call's result.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.LambdaBase;
import unnamed.SuspendFunction2;

public final class RustFutureCompleteBufferFunction2 extends LambdaBase implements SuspendFunction2 {
   public static final RustFutureCompleteBufferFunction2 INSTANCE = new RustFutureCompleteBufferFunction2(2);

   public RustFutureCompleteBufferFunction2(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // The handle may arrive as any boxed Number and is widened or narrowed to long.
      return UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(((Number)p1).longValue(), (UniffiRustCallStatus)p2);
   }
}
