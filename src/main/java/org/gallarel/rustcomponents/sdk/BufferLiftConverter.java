/*
 * Lifts a Rust buffer through ErrorConverter and returns the result typed as a ProcessedBuffer.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.ProcessedBuffer;

public final class BufferLiftConverter implements FfiLiftConverter {
  @Override
  public final Object lift(RustBuffer.ByValue buf) {
    // A null buffer fails here with NullPointerException before any lifting.
    buf.getClass();
    // If ErrorConverter produces a value that is not a ProcessedBuffer, this cast throws
    // ClassCastException.
    return ((ProcessedBuffer) ConverterHelper.lift(ErrorConverter.INSTANCE, buf));
  }
}
