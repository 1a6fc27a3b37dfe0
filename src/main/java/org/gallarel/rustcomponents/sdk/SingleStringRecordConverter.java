/*
 * Converts a record holding one string to and from a buffer. The string is written as a 4-byte
 * length followed by its UTF-8 bytes. read rebuilds a new record from that same layout.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

import unnamed.Charsets;
import unnamed.ListUtils;
import unnamed.SingleStringRecord;

public final class SingleStringRecordConverter implements FfiConverter {
  public static final SingleStringRecordConverter INSTANCE = new SingleStringRecordConverter();

  @Override
  public final long allocationSize(Object obj) {
    SingleStringRecord param = (SingleStringRecord) obj;
    // A null record throws NullPointerException here.
    param.getClass();
    // Example: a value of length 5 reserves 5*3+4 = 19 bytes, which is the worst-case UTF-8 size
    // plus the length prefix.
    return (param.value.length() * 3L + 4L);
  }

  @Override
  public final void write(Object obj, ByteBuffer buf) {
    SingleStringRecord param = (SingleStringRecord) obj;
    param.getClass();
    String value = param.value;
    // REPORT makes malformed input fail instead of being replaced.
    ByteBuffer encoded = ListUtils.encode(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, value);
    ListUtils.putWithLength(encoded, buf, encoded);
  }

  @Override
  public final Object lift(RustBuffer.ByValue buf) {
    return ((SingleStringRecord) ConverterHelper.readFromBuffer(this, buf));
  }

  @Override
  public final Object read(ByteBuffer buf) {
    // The length prefix sets the byte array size. Then exactly that many bytes are consumed and
    // decoded as UTF-8.
    byte[] bytes = new byte[buf.getInt()];
    buf.get(bytes);
    Charset charset = Charsets.UTF_8;
    String value = new String(bytes, charset);
    SingleStringRecord result = new SingleStringRecord();
    result.value = value;
    return (result);
  }
}
