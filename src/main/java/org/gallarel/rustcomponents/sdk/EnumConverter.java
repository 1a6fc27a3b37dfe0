/*
 * Encodes and decodes the EntryKind sum type, and the six-way ListSum it can nest, as a four-byte
 * tag followed by that variant's payload. Tag 1 is PairEntryKind with an optional record of three
 * longs. Tag 2 is NestedEntryKind with an inner tag, its payload and a trailing flag byte. Tag 3
 * is TextEntryKind with a length-prefixed UTF-8 string. read, write and serializedSize must agree
 * on these tags and field orders; map payloads go through MapConverter, and nested payload sizes
 * come from ListSumConverter.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;

import unnamed.Assertions;
import unnamed.Charsets;
import unnamed.EmptyVariant;
import unnamed.EntryKind;
import unnamed.ErrorLogger;
import unnamed.ListSum;
import unnamed.ListUtils;
import unnamed.LongAndPair;
import unnamed.LongPair;
import unnamed.MapVariant;
import unnamed.NestedEntryKind;
import unnamed.OtherEmptyVariant;
import unnamed.OtherStringVariant;
import unnamed.PairEntryKind;
import unnamed.StringListVariant;
import unnamed.StringVariant;
import unnamed.RoomReference;
import unnamed.TextEntryKind;

public final class EnumConverter implements FfiConverter {
    public static final EnumConverter INSTANCE = new EnumConverter();

    @Override // org.gallarel.rustcomponents.sdk.FfiConverter
    public final EntryKind read(ByteBuffer byteBuffer) {
        // Outer tag: 1 is pair, 2 is nested, 3 is text. Any other value logs an error and returns
        // null without consuming further bytes.
        int i = byteBuffer.getInt();
        LongAndPair record = null;
        ListSum inner = null;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    ErrorLogger.error("invalid enum value, something is very wrong!!");
                    return null;
                }
                byte[] bArr = new byte[byteBuffer.getInt()];
                byteBuffer.get(bArr);
                return new TextEntryKind(new String(bArr, Charsets.UTF_8));
            }
            // Inner tag for the nested ListSum: 1 is map, 2 is string list, 3 and 4 are the two
            // empty variants, 5 and 6 are the two single-string variants.
            int i2 = byteBuffer.getInt();
            if (i2 == 1) {
                inner = new MapVariant(MapConverter.INSTANCE.read(byteBuffer));
            } else if (i2 == 2) {
                int i3 = byteBuffer.getInt();
                ArrayList arrayList = new ArrayList(i3);
                for (int i4 = 0; i4 < i3; i4++) {
                    byte[] bArr2 = new byte[byteBuffer.getInt()];
                    byteBuffer.get(bArr2);
                    arrayList.add(new String(bArr2, Charsets.UTF_8));
                }
                inner = new StringListVariant(arrayList);
            } else if (i2 == 3) {
                inner = EmptyVariant.INSTANCE;
            } else if (i2 == 4) {
                inner = OtherEmptyVariant.INSTANCE;
            } else if (i2 == 5) {
                byte[] bArr3 = new byte[byteBuffer.getInt()];
                byteBuffer.get(bArr3);
                inner = new StringVariant(new String(bArr3, Charsets.UTF_8));
            } else if (i2 != 6) {
                ErrorLogger.error("invalid enum value, something is very wrong!!");
            } else {
                byte[] bArr4 = new byte[byteBuffer.getInt()];
                byteBuffer.get(bArr4);
                inner = new OtherStringVariant(new String(bArr4, Charsets.UTF_8));
            }
            // The flag byte follows the inner payload for every inner tag.
            boolean flag = byteBuffer.get() != 0;
            return new NestedEntryKind(inner, flag);
        }
        // Presence byte for the optional record. When it is set, three longs follow in the order
        // value, pair.first, pair.second, which is the order write uses.
        if (byteBuffer.get() != 0) {
            long j = byteBuffer.getLong();
            long j2 = byteBuffer.getLong();
            long j3 = byteBuffer.getLong();
            LongPair pair = new LongPair();
            pair.first = j2;
            pair.second = j3;
            record = new LongAndPair();
            record.value = j;
            record.pair = pair;
        }
        return new PairEntryKind(record);
    }

    @Override // org.gallarel.rustcomponents.sdk.FfiConverter
    public final long allocationSize(Object obj) {
        return serializedSize((EntryKind) obj);
    }

    public final long serializedSize(EntryKind kind) {
        // Each variant starts with a four-byte tag.
        if (kind instanceof PairEntryKind) {
            // Example: a present record costs 4 tag + 1 presence + 24 for three longs = 29 bytes;
            // an absent one costs 5.
            return (((PairEntryKind) kind).value == null ? 1L : 25L) + 4L;
        }
        if (kind instanceof NestedEntryKind) {
            // The tag plus the trailing flag byte make 5; the inner payload size comes from
            // ListSumConverter.
            return ListSumConverter.allocationSizeOf(((NestedEntryKind) kind).inner) + 5L;
        }
        if (kind instanceof TextEntryKind) {
            // Tag and length prefix make 8 bytes, and text is counted at three bytes per char as
            // an upper bound, so "hi" gives 14.
            return ((TextEntryKind) kind).text.length() * 3L + 8L;
        }
        Assertions.noWhenBranchMatched();
        return 0L;
    }

    @Override // org.gallarel.rustcomponents.sdk.FfiConverter
    public final void write(Object obj, ByteBuffer byteBuffer) {
        write((EntryKind) obj, byteBuffer);
    }

    @Override // org.gallarel.rustcomponents.sdk.FfiConverter
    public final Object lift(RustBuffer.ByValue byValue) {
        return ConverterHelper.liftFromRustBuffer(this, byValue);
    }

    /**
     * The field order here is the contract read depends on; a new variant needs a new tag in read,
     * write and serializedSize.
     */
    public final void write(EntryKind kind, ByteBuffer byteBuffer) {
        if (kind instanceof PairEntryKind) {
            byteBuffer.putInt(1);
            LongAndPair record = ((PairEntryKind) kind).value;
            if (record == null) {
                byteBuffer.put((byte) 0);
                return;
            }
            byteBuffer.put((byte) 1);
            byteBuffer.putLong(record.value);
            LongPair pair = record.pair;
            byteBuffer.putLong(pair.first);
            byteBuffer.putLong(pair.second);
            return;
        }
        if (kind instanceof NestedEntryKind) {
            byteBuffer.putInt(2);
            NestedEntryKind nested = (NestedEntryKind) kind;
            ListSum inner = nested.inner;
            if (inner instanceof MapVariant) {
                byteBuffer.putInt(1);
                MapConverter.INSTANCE.writeMap(((MapVariant) inner).map, byteBuffer);
            } else if (inner instanceof StringListVariant) {
                byteBuffer.putInt(2);
                ArrayList items = ((StringListVariant) inner).items;
                // The element count goes out first, then each string with its own length prefix.
                int size = ListUtils.writeSize(items, byteBuffer);
                int i = 0;
                while (i < size) {
                    String str = (String) items.get(i);
                    i++;
                    ByteBuffer n = ListUtils.encodeString(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, str);
                    ListUtils.writeSized(n, byteBuffer, n);
                }
            } else if (inner instanceof EmptyVariant) {
                byteBuffer.putInt(3);
            } else if (inner instanceof OtherEmptyVariant) {
                byteBuffer.putInt(4);
            } else if (inner instanceof StringVariant) {
                byteBuffer.putInt(5);
                ByteBuffer n2 = ListUtils.encodeString(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, ((StringVariant) inner).text);
                ListUtils.writeSized(n2, byteBuffer, n2);
            } else if (!(inner instanceof OtherStringVariant)) {
                Assertions.noWhenBranchMatched();
            } else {
                byteBuffer.putInt(6);
                ByteBuffer n3 = ListUtils.encodeString(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, ((OtherStringVariant) inner).text);
                ListUtils.writeSized(n3, byteBuffer, n3);
            }
            // The flag byte is written after the inner payload for every inner variant, because
            // read consumes it at that point.
            byteBuffer.put(nested.flag ? (byte) 1 : (byte) 0);
            return;
        }
        if (kind instanceof TextEntryKind) {
            byteBuffer.putInt(3);
            ByteBuffer n4 = ListUtils.encodeString(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, ((TextEntryKind) kind).text);
            ListUtils.writeSized(n4, byteBuffer, n4);
            return;
        }
        Assertions.noWhenBranchMatched();
    }

    /**
     * These RoomReference overloads cast to EntryKind and reuse the same size and write logic.
     */
    public final long serializedSize(RoomReference reference) {
        return serializedSize((EntryKind) reference);
    }

    public final void writeValue(RoomReference reference, ByteBuffer byteBuffer) {
        write((EntryKind) reference, byteBuffer);
    }
}
