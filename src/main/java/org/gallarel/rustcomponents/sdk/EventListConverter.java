/*
 * Converts a list of items, each empty or carrying an entry value. The layout is a 4-byte count,
 * then per item a 4-byte tag (1 empty, 2 value), and for value items the value as
 * EntryValueConverter writes it. sizeOf computes an upper bound from the same variants, and read
 * rebuilds the list, reusing the EmptyItem singleton for every empty slot.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.Assertions;
import unnamed.EmptyItem;
import unnamed.EntryValue;
import unnamed.ErrorLogger;
import unnamed.FlagValue;
import unnamed.ListItem;
import unnamed.ListMapper;
import unnamed.ListSum;
import unnamed.ListUtils;
import unnamed.PairValue;
import unnamed.TextValue;
import unnamed.ValueItem;

public final class EventListConverter implements FfiConverterRustBuffer {

  public static final EventListConverter INSTANCE = new EventListConverter();

  @Override
  public final long allocationSize(Object value) {
    return sizeOf((List) value);
  }

  @Override
  public final void write(Object value, ByteBuffer buf) {
    Iterator iterator = ListUtils.iterate((List) value, buf);
    while (iterator.hasNext()) {
      ListItem item = (ListItem) iterator.next();
      item.getClass();
      if (item instanceof EmptyItem) {
        // Empty items carry only their tag.
        buf.putInt(1);
      } else if (item instanceof ValueItem) {
        buf.putInt(2);
        EntryValueConverter.writeValue(((ValueItem) item).value, buf);
      } else {
        Assertions.fail();
        break;
      }
    }
  }

  @Override
  public final Object lift(RustBuffer.ByValue value) {
    return (List) ConverterHelper.liftFromRustBuffer(this, value);
  }

  public final long sizeOf(List value) {
    value.getClass();
    ArrayList sizes = new ArrayList(ListMapper.capacityOf(value, 10));

    for (Object element : value) {
      ListItem item = (ListItem) element;
      item.getClass();
      if (item instanceof EmptyItem) {
        ListUtils.addLong(4L, sizes);
      } else if (item instanceof ValueItem) {
        EntryValue entryValue = ((ValueItem) item).value;
        entryValue.getClass();
        long valueSize = 0L;
        if (entryValue instanceof TextValue) {
          // Text values: 4-byte inner tag, 4-byte length and up to 3 bytes per char.
          valueSize = (long) 8 + (long) ((TextValue) entryValue).text.length() * (long) 3;
        } else if (entryValue instanceof FlagValue) {
          // Flag values: 4-byte inner tag plus one byte.
          valueSize = (long) 5;
        } else if (entryValue instanceof PairValue) {
          PairValue pair = (PairValue) entryValue;
          long firstSize = (long) 8 + (long) pair.first.length() * (long) 3;
          valueSize = ListUtils.sizeOfArray(pair.second.length(), (long) 3, (long) 4, firstSize);
        } else {
          Assertions.fail();
        }
        // The extra 4 covers the outer item tag.
        ListUtils.addLong(4L + valueSize, sizes);
      } else {
        Assertions.fail();
        return 0L;
      }
    }

    // Adds the 4-byte item count. Example: [empty, text "ab"] gives 4 + (4 + 14) + 4 = 26.
    return ListSum.sum(sizes) + (long) 4;
  }

  @Override
  public final Object read(ByteBuffer buf) {
    int size = buf.getInt();
    List items = new ArrayList(size);

    for (int i = 0; i < size; ++i) {
      ListItem item;
      int tag = buf.getInt();
      if (tag != 1) {
        if (tag != 2) {
          // An unknown tag abandons the whole list: items read so far are discarded and null is
          // returned.
          ErrorLogger.error("invalid enum value, something is very wrong!!");
          return null;
        }

        item = new ValueItem(EntryValueConverter.readValue(buf));
      } else {
        item = EmptyItem.INSTANCE;
      }

      items.add(item);
    }

    return items;
  }
}
