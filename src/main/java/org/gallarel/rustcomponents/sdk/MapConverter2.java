/*
 * Serializes a map from String keys to EmptyRecord values in which only the keys carry data: a
 * four-byte entry count, then each key as a four-byte byte length and its UTF-8 bytes. read
 * rebuilds each value as a new EmptyRecord. serializedSize sums an upper bound per key for the
 * buffer that writeMap then fills.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Map;

import unnamed.Charsets;
import unnamed.EmptyRecord;
import unnamed.ListSum;
import unnamed.ListUtils;
import unnamed.MapUtils;
import unnamed.SizedHashMap;
import unnamed.ULongValue;

public final class MapConverter2 implements FfiConverter {
    public static final MapConverter2 INSTANCE = new MapConverter2();

    @Override // org.gallarel.rustcomponents.sdk.FfiConverter
    public final long allocationSize(Object obj) {
        return serializedSize((Map<String, ? extends EmptyRecord>) obj);
    }

    /**
     * Example: keys "a" and "bc" give 7 + 10, plus 4 for the count, so 21 bytes.
     */
    public final long serializedSize(Map<String, ? extends EmptyRecord> map) {
        ArrayList arrayList = new ArrayList(map.size());
        for (Map.Entry<String, ? extends EmptyRecord> entry : map.entrySet()) {
            String key = entry.getKey();
            // Worst case of three UTF-8 bytes per char plus the four-byte length prefix.
            long j = key.length() * 3L + 4L;
            arrayList.add(new ULongValue(j));
        }
        return ListSum.sum(arrayList) + 4L;
    }

    @Override // org.gallarel.rustcomponents.sdk.FfiConverter
    public final void write(Object obj, ByteBuffer byteBuffer) {
        writeMap((Map<String, ? extends EmptyRecord>) obj, byteBuffer);
    }

    @Override // org.gallarel.rustcomponents.sdk.FfiConverter
    public final Object lift(RustBuffer.ByValue byValue) {
        return ConverterHelper.liftFromRustBuffer(this, byValue);
    }

    public final void writeMap(Map<String, ? extends EmptyRecord> map, ByteBuffer byteBuffer) {
        // The count is written before any key because read sizes its loop from it.
        byteBuffer.putInt(map.size());
        for (Map.Entry<String, ? extends EmptyRecord> entry : map.entrySet()) {
            String key = entry.getKey();
            ByteBuffer encoded = ListUtils.encodeString(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, key);
            // The prefix is the encoded byte length, not the char count, so multibyte keys read
            // back at their true length.
            byteBuffer.putInt(encoded.limit());
            byteBuffer.put(encoded);
        }
    }

    @Override // org.gallarel.rustcomponents.sdk.FfiConverter
    public final Object read(ByteBuffer byteBuffer) {
        int i = byteBuffer.getInt();
        // The map is presized to the decoded count before the keys are added.
        SizedHashMap sizedHashMap = new SizedHashMap(i);
        for (int i2 = 0; i2 < i; i2++) {
            byte[] bArr = new byte[byteBuffer.getInt()];
            byteBuffer.get(bArr);
            sizedHashMap.put(new String(bArr, Charsets.UTF_8), new EmptyRecord());
        }
        return MapUtils.build(sizedHashMap);
    }

    /**
     * computeSize and writeValue are typed aliases of serializedSize and writeMap.
     */
    public final long computeSize(Map<String, ? extends EmptyRecord> map) {
        return serializedSize(map);
    }

    public final void writeValue(Map<String, ? extends EmptyRecord> map, ByteBuffer byteBuffer) {
        writeMap(map, byteBuffer);
    }
}
