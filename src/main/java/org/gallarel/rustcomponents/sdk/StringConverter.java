/*
 * Encodes and decodes plain strings. writeString and read use a 4-byte length prefix followed by
 * the UTF-8 bytes. toRustBuffer produces a standalone Rust buffer holding only the raw UTF-8
 * bytes, with no prefix. Other converters call writeString through the shared instance to embed
 * required strings.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

import unnamed.Charsets;
import unnamed.ListUtils;

public final class StringConverter implements BufferConverter {
  public static final StringConverter INSTANCE = new StringConverter();

  public static RustBuffer.ByValue toRustBuffer(String v) {
    // A null string throws NullPointerException before any encoding.
    v.getClass();
    ByteBuffer buf = ListUtils.encode(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, v);
    // The Rust buffer is sized to the exact encoded byte count, because the raw-buffer form
    // carries no length prefix.
    long size = buf.limit();
    RustBuffer.ByValue tmp = RustBufferFactory.alloc(size);
    ListUtils.writeTo(tmp, buf);
    return (tmp);
  }

  public final void writeString(String v, ByteBuffer buf) {
    // Both arguments are null-checked up front, so a null fails before anything is written.
    v.getClass();
    buf.getClass();
    ByteBuffer encoded = ListUtils.encode(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, v);
    ListUtils.putWithLength(encoded, buf, encoded);
  }

  @Override
  public final Object read(ByteBuffer buf) {
    // This reads the prefixed form that writeString produces, not the raw form from toRustBuffer.
    byte[] bytes = new byte[buf.getInt()];
    buf.get(bytes);
    return (new String(bytes, Charsets.UTF_8));
  }

  // Not supported by this converter; always throws.
  @Override
  public final long allocationSize(Object value) {
    throw null;
  }

  // Not supported by this converter; always throws.
  @Override
  public final void write(Object value, ByteBuffer buffer) {
    throw null;
  }

  @Override
  public final Object lift(RustBuffer.ByValue buf) {
    return ConverterHelper.lift(this, buf);
  }

  /**
   * This is an alias for writeString and has the same prefixed output.
   */
  public final void encodeInto(String v, ByteBuffer buf) {
    writeString(v, buf);
  }
}
