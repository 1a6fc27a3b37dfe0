/*
 * Converts a record of three required strings and a long. The layout is three length-prefixed
 * UTF-8 strings in field order, followed by an 8-byte number. write delegates each string to
 * StringConverter.writeString, and read consumes the fields back in the same order.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import unnamed.Charsets;
import unnamed.ListUtils;
import unnamed.TripleStringRecord;

public final class TripleStringRecordConverter implements FfiConverter {
  public static final TripleStringRecordConverter INSTANCE = new TripleStringRecordConverter();

  @Override
  public final long allocationSize(Object obj) {
    TripleStringRecord param = (TripleStringRecord) obj;
    // A null record throws NullPointerException here.
    param.getClass();
    // The first string's bound is 3 bytes per char plus its 4-byte prefix. The next two strings
    // are chained onto this total through the ListUtils helpers, and the final 8 accounts for the
    // long.
    long firstSize = param.first.length() * 3L + 4L;
    long secondSize = ListUtils.encodedSize(param.second.length(), 3L, 4L, firstSize);
    return (ListUtils.encodedSizeWithExtra(param.third.length(), 3L, 4L, secondSize, 8L));
  }

  @Override
  public final void write(Object obj, ByteBuffer buf) {
    TripleStringRecord param = (TripleStringRecord) obj;
    param.getClass();
    String first = param.first;
    StringConverter strings = StringConverter.INSTANCE;
    strings.writeString(first, buf);
    strings.writeString(param.second, buf);
    strings.writeString(param.third, buf);
    // The number is written last, so read must take it only after the third string.
    buf.putLong(param.number);
  }

  @Override
  public final Object lift(RustBuffer.ByValue buf) {
    return ((TripleStringRecord) ConverterHelper.readFromBuffer(this, buf));
  }

  @Override
  public final Object read(ByteBuffer buf) {
    // The first string is decoded inline. The second and third are decoded through
    // ListUtils.readString, in write's order.
    byte[] firstBytes = new byte[buf.getInt()];
    buf.get(firstBytes);
    Charset charset = Charsets.UTF_8;
    String first = new String(firstBytes, charset);
    byte[] secondBytes = new byte[buf.getInt()];
    String second = ListUtils.readString(buf, secondBytes, secondBytes, charset);
    byte[] thirdBytes = new byte[buf.getInt()];
    String third = ListUtils.readString(buf, thirdBytes, thirdBytes, charset);
    // The final 8 bytes become the record's number.
    long number = buf.getLong();
    TripleStringRecord result = new TripleStringRecord();
    result.first = first;
    result.second = second;
    result.third = third;
    result.number = number;
    return (result);
  }
}
