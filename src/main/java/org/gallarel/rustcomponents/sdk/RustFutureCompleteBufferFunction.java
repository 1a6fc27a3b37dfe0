/*
 * Adapts a two-argument suspend-function call to the native completion call for a future whose
 * result is a Rust buffer. The first argument is a future handle given as any Number. The second
 * argument is the call-status object, which the native side fills in.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.LambdaBase;
import unnamed.SuspendFunction2;

public final class RustFutureCompleteBufferFunction extends LambdaBase implements SuspendFunction2 {
  /**
   * The shared instance declares arity 2, which matches invoke's two parameters.
   */
  public static final RustFutureCompleteBufferFunction INSTANCE = new RustFutureCompleteBufferFunction(2);

  @Override
  public final Object invoke(Object param, Object param2) {
    // Any Number is accepted, and it is narrowed to a long handle.
    long handle = ((Number) param).longValue();
    UniffiRustCallStatus UniffiStatus = (UniffiRustCallStatus) param2;
    // A null status fails here with NullPointerException, before the native call.
    UniffiStatus.getClass();
    return UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(handle, UniffiStatus);
  }

  public RustFutureCompleteBufferFunction(int arity) {
    super(arity);
  }
}
