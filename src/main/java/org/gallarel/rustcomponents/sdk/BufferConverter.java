/*
 * Codec contract: lift a RustBuffer, read or write a ByteBuffer, and precompute a value's byte
 * size.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;

public interface BufferConverter {
  Object lift(org.gallarel.rustcomponents.sdk.RustBuffer.ByValue rbuf);

  Object read(ByteBuffer buf);

  long allocationSize(Object value);

  void write(Object value, ByteBuffer buf);
}
