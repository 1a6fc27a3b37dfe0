/*
 * Converts an optional string to and from a buffer. A null string is encoded as a single 0 byte.
 * Any other string is encoded as a 1 byte, a 4-byte length, and then the UTF-8 bytes.
 * allocationSize and write both delegate to the typed helpers here, and read reverses write.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

import unnamed.Charsets;
import unnamed.ListUtils;

public final class NullableStringConverter implements FfiConverter {
  public static final NullableStringConverter INSTANCE = new NullableStringConverter();

  @Override
  public final long allocationSize(Object obj) {
    return (computeSize((String) obj));
  }

  @Override
  public final void write(Object obj, ByteBuffer buf) {
    writeOptionalString((String) obj, buf);
  }

  @Override
  public final Object lift(RustBuffer.ByValue buf) {
    return ((String) ConverterHelper.readFromBuffer(this, buf));
  }

  /**
   * Presence needs one flag byte. The text needs at most 3 UTF-8 bytes per UTF-16 char plus the
   * 4-byte length prefix. Those factors and the flag are passed to ListUtils.encodedSize.
   */
  public final long computeSize(String value) {
    if (value != null) {
      return (ListUtils.encodedSize(value.length(), 3L, 4L, 1L));
    }
    return (1L);
  }

  @Override
  public final String read(ByteBuffer buf) {
    buf.getClass();
    // Only a 0 flag means absent. Any other flag byte is read as present.
    if (buf.get() == 0) {
      return (null);
    }
    // The 4-byte length decides how many bytes are copied out and decoded as UTF-8.
    byte[] bytes = new byte[buf.getInt()];
    buf.get(bytes);
    return (new String(bytes, Charsets.UTF_8));
  }

  public final void writeOptionalString(String value, ByteBuffer buf) {
    buf.getClass();
    if (value == null) {
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      // REPORT makes the encoder report malformed input instead of silently replacing it.
      ByteBuffer encoded = ListUtils.encode(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, value);
      ListUtils.putWithLength(encoded, buf, encoded);
    }
  }

  /**
   * This is an alias for writeOptionalString and has the same wire format.
   */
  public final void encodeInto(String value, ByteBuffer buf) {
    writeOptionalString(value, buf);
  }
}
