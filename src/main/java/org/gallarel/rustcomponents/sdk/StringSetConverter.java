/*
 * Converts a set of strings with a trailing boolean flag: a 4-byte count, each string as a length
 * plus UTF-8 bytes, then one flag byte. write delegates to writeBody, so the same layout can be
 * emitted inside other values, such as the mentions in ContentConverter's text content.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.Charsets;
import unnamed.ListMapper;
import unnamed.ListSum;
import unnamed.ListUtils;
import unnamed.StringSet;

public final class StringSetConverter implements FfiConverterRustBuffer {

  public static final StringSetConverter INSTANCE = new StringSetConverter();

  @Override
  public final long allocationSize(Object value) {
    StringSet set = (StringSet) value;
    set.getClass();
    ArrayList sizes = new ArrayList(ListMapper.capacityOf(set.items, 10));
    for (Object item : (Iterable<?>) set.items) {
      String s = (String) item;
      s.getClass();
      ListUtils.addLong(s.length() * 3L + 4L, sizes);
    }
    // 5 covers the count and the flag byte; {"a", "bc"} gives 7 + 10 + 5 = 22.
    return ListSum.sum(sizes) + 5L;
  }

  @Override
  public final void write(Object value, ByteBuffer buf) {
    writeBody((StringSet) value, buf);
  }

  @Override
  public final Object lift(RustBuffer.ByValue value) {
    return (StringSet) ConverterHelper.liftFromRustBuffer(this, value);
  }

  // Writes the set's strings and flag into [buf]; also used when the set is embedded in another
  // value.
  public final void writeBody(StringSet item, ByteBuffer buf) {
    item.getClass();
    buf.getClass();
    Iterator iterator = ListUtils.iterate(item.items, buf);
    while (iterator.hasNext()) {
      String it = (String) iterator.next();
      it.getClass();
      ByteBuffer encoded = ListUtils.encodeToBuffer(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, it);
      ListUtils.putBuffer(encoded, buf, encoded);
    }
    // The flag goes last, after all strings, which is where read expects it.
    if (item.flag) {
      buf.put((byte) 1);
    } else {
      buf.put((byte) 0);
    }
  }

  @Override
  public final Object read(ByteBuffer buf) {
    int count = buf.getInt();
    ArrayList items = new ArrayList(count);
    for (int i = 0; i < count; i++) {
      byte[] bytes = new byte[buf.getInt()];
      buf.get(bytes);
      items.add(new String(bytes, Charsets.UTF_8));
    }
    // Any nonzero byte reads as true.
    boolean flag = buf.get() != 0;
    return new StringSet(items, flag);
  }
}
