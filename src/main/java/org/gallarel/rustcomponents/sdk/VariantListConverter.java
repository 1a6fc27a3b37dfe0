/*
 * Converts a nullable list of two-variant items. A null list is written as a single 0 byte.
 * Otherwise the converter writes a 1 byte, a 4-byte count, and then each element as a 4-byte tag
 * followed by its strings. Tag 1 carries one string and tag 2 carries two, each length-prefixed
 * UTF-8. allocationSize sums per-element bounds, and read rebuilds an ArrayList in the same order.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.List;

import unnamed.Assertions;
import unnamed.Charsets;
import unnamed.CollectionUtils;
import unnamed.ErrorLogger;
import unnamed.ItemVariant;
import unnamed.ListSum;
import unnamed.ListUtils;
import unnamed.PairVariant;
import unnamed.TextVariant;

public final class VariantListConverter implements FfiConverter {
  public static final VariantListConverter INSTANCE = new VariantListConverter();

  @Override
  public final long allocationSize(Object obj) {
    Iterable iterable = (List) obj;
    // A null list needs only the absent flag byte.
    if (iterable == null) {
      return (1L);
    }
    // Element sizes are collected into a list presized from the iterable's size, with 10 as the
    // fallback capacity, and are summed at the end.
    ArrayList sizes = new ArrayList<>(CollectionUtils.sizeOrDefault(iterable, 10));
    for (ItemVariant value : (Iterable<ItemVariant>) iterable) {
      // A null element throws NullPointerException here.
      value.getClass();
      long itemSize;
      if (value instanceof TextVariant) {
        // This is 4 bytes of tag, 4 bytes of length and up to 3 bytes per char. For example, "ab"
        // gives 14, so a list holding only that item totals 19.
        itemSize = ((TextVariant) value).value.length() * 3L + 8L;
      } else if (value instanceof PairVariant) {
        PairVariant value2 = (PairVariant) value;
        // Here 8 covers the tag and the first string's prefix. The second string is then added
        // through ListUtils.encodedSize.
        long firstSize = value2.first.length() * 3L + 8L;
        itemSize = ListUtils.encodedSize(value2.second.length(), 3L, 4L, firstSize);
      } else {
        // Only an element type other than the two variants reaches this.
        Assertions.unreachable();
        itemSize = 0L;
      }
      ListUtils.addLong(itemSize, sizes);
    }
    // 1 byte presence flag plus 4 bytes element count
    return (ListSum.sum(sizes) + 5L);
  }

  @Override
  public final void write(Object obj, ByteBuffer buf) {
    List param = (List) obj;
    if (param == null) {
      buf.put((byte) 0);
      return;
    }
    buf.put((byte) 1);
    // The count comes from size() and is written before the elements, so read can presize its
    // list.
    buf.putInt(param.size());
    for (ItemVariant value : (List<ItemVariant>) param) {
      value.getClass();
      if (value instanceof TextVariant) {
        // Tag 1 must match case 1 in read.
        buf.putInt(1);
        String param4 = ((TextVariant) value).value;
        ByteBuffer encoded = ListUtils.encode(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, param4);
        ListUtils.putWithLength(encoded, buf, encoded);
      } else if (value instanceof PairVariant) {
        // Tag 2 is followed by two required strings, first and then second.
        buf.putInt(2);
        PairVariant value2 = (PairVariant) value;
        String param5 = value2.first;
        StringConverter strings = StringConverter.INSTANCE;
        strings.writeString(param5, buf);
        strings.writeString(value2.second, buf);
      } else {
        Assertions.unreachable();
      }
    }
  }

  @Override
  public final Object lift(RustBuffer.ByValue buf) {
    return ((List) ConverterHelper.readFromBuffer(this, buf));
  }

  @Override
  public final Object read(ByteBuffer buf) {
    // A 0 flag means the list itself was null.
    if (buf.get() == 0) {
      return (null);
    }
    int size = buf.getInt();
    ArrayList arr = new ArrayList<>(size);
    for (int i = 0; i < size; i++) {
      ItemVariant result;
      // Each element's tag selects how many strings follow.
      int varint = buf.getInt();
      switch (varint) {
        case 1: {
          byte[] bytes = new byte[buf.getInt()];
          buf.get(bytes);
          Charset charset = Charsets.UTF_8;
          String value7 = new String(bytes, charset);
          result = new TextVariant (value7);
          break;
        }
        case 2: {
          // The second string of a pair is decoded through ListUtils.readString after the first.
          byte[] firstBytes = new byte[buf.getInt()];
          buf.get(firstBytes);
          Charset charset = Charsets.UTF_8;
          String first = new String(firstBytes, charset);
          byte[] secondBytes = new byte[buf.getInt()];
          String second = ListUtils.readString(buf, secondBytes, secondBytes, charset);
          result = new PairVariant (first, second);
          break;
        }
        default: {
          // An unknown tag is logged and a null element is added. None of that element's payload
          // is consumed, so following elements are read from the current position.
          ErrorLogger.log("invalid enum value, something is very wrong!!");
          result = null;
          break;
        }
      }
      arr.add(result);
    }
    return (arr);
  }
}
