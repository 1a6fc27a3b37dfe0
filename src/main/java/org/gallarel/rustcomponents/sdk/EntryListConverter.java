/*
 * Serializes a list of KindEntry records to and from the byte layout used across the FFI boundary:
 * a four-byte count, then for each entry a length-prefixed UTF-8 key, an eight-byte number, and a
 * presence byte followed, when set, by the kind as EnumConverter encodes it. serializedSize gives
 * the buffer size to reserve before writeList fills it, and read parses the same layout in the
 * same field order. A change to any one of the three must be mirrored in the other two.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.Assertions;
import unnamed.Charsets;
import unnamed.EntryKind;
import unnamed.KindEntry;
import unnamed.ListMapper;
import unnamed.ListSum;
import unnamed.ListUtils;
import unnamed.NestedEntryKind;
import unnamed.PairEntryKind;
import unnamed.TextEntryKind;

public final class EntryListConverter implements FfiConverter {
    public static final EntryListConverter INSTANCE = new EntryListConverter();

    @Override // org.gallarel.rustcomponents.sdk.FfiConverter
    public final long allocationSize(Object obj) {
        return serializedSize((List<KindEntry>) obj);
    }

    /**
     * Adds up an upper-bound size for each entry, plus four bytes for the count. Example: key "ab"
     * with no kind gives 2*3+12=18, plus 1 presence byte, so 19; a one-entry list totals 23.
     */
    public final long serializedSize(List<KindEntry> list) {
        ArrayList arrayList = new ArrayList(ListMapper.collectionSizeOrDefault(list, 10));
        for (KindEntry entry : list) {
            // Key string (length prefix included) plus the 8-byte number.
            long j = entry.key.length() * 3L + 12L;
            EntryKind kind = entry.kind;
            // One byte marks whether the optional kind is present.
            long kindSize = 1L;
            if (kind != null) {
                long variantSize;
                if (kind instanceof PairEntryKind) {
                    // Pair variant: a four-byte tag plus one presence byte, or 1+24 when the three
                    // longs follow, matching EnumConverter.serializedSize.
                    variantSize = (((PairEntryKind) kind).value == null ? 1L : 25L) + 4L;
                } else {
                    long payloadSize;
                    long overhead;
                    if (kind instanceof NestedEntryKind) {
                        payloadSize = ListSumConverter.allocationSizeOf(((NestedEntryKind) kind).inner);
                        // A four-byte tag plus the one flag byte that trails the inner payload.
                        overhead = 5L;
                    } else {
                        if (!(kind instanceof TextEntryKind)) {
                            Assertions.noWhenBranchMatched();
                            return 0L;
                        }
                        payloadSize = ((TextEntryKind) kind).text.length() * 3L;
                        // A four-byte tag plus a four-byte length prefix; each char counts as at
                        // most three UTF-8 bytes.
                        overhead = 8L;
                    }
                    variantSize = overhead + payloadSize;
                }
                // The presence byte plus the encoded kind.
                kindSize = 1L + variantSize;
            }
            ListUtils.addULong(j + kindSize, arrayList);
        }
        return ListSum.sum(arrayList) + 4L;
    }

    @Override // org.gallarel.rustcomponents.sdk.FfiConverter
    public final void write(Object obj, ByteBuffer byteBuffer) {
        writeList((List<KindEntry>) obj, byteBuffer);
    }

    @Override // org.gallarel.rustcomponents.sdk.FfiConverter
    public final Object lift(RustBuffer.ByValue byValue) {
        return ConverterHelper.liftFromRustBuffer(this, byValue);
    }

    public final void writeList(List<KindEntry> list, ByteBuffer byteBuffer) {
        Iterator iterator = ListUtils.writeSizeAndIterate(list, byteBuffer);
        while (iterator.hasNext()) {
            KindEntry entry = (KindEntry) iterator.next();
            String str = entry.key;
            // REPORT makes malformed input raise an exception instead of being replaced.
            ByteBuffer encoded = ListUtils.encodeString(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, str);
            ListUtils.writeSized(encoded, byteBuffer, encoded);
            byteBuffer.putLong(entry.number);
            EntryKind kind = entry.kind;
            if (kind == null) {
                byteBuffer.put((byte) 0);
            } else {
                byteBuffer.put((byte) 1);
                EnumConverter.INSTANCE.write(kind, byteBuffer);
            }
        }
    }

    @Override // org.gallarel.rustcomponents.sdk.FfiConverter
    public final Object read(ByteBuffer byteBuffer) {
        int i = byteBuffer.getInt();
        ArrayList arrayList = new ArrayList(i);
        for (int i2 = 0; i2 < i; i2++) {
            // Each key is a four-byte byte length followed by that many UTF-8 bytes.
            byte[] bArr = new byte[byteBuffer.getInt()];
            byteBuffer.get(bArr);
            String str = new String(bArr, Charsets.UTF_8);
            long j = byteBuffer.getLong();
            // A zero presence byte means no kind; any other value means an EnumConverter-encoded
            // kind follows.
            EntryKind kind = byteBuffer.get() == 0 ? null : EnumConverter.INSTANCE.read(byteBuffer);
            KindEntry entry = new KindEntry();
            entry.key = str;
            entry.number = j;
            entry.kind = kind;
            arrayList.add(entry);
        }
        return arrayList;
    }
}
