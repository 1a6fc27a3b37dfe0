/*
 * Serializes a map from string keys to Receipt values as a 4-byte entry count, then for each entry
 * a length-prefixed UTF-8 key and an optional 8-byte timestamp behind a presence byte. computeSize
 * estimates the buffer size, writeMap emits the bytes, and read rebuilds the map through
 * BuildableMap; RoomConverter reuses writeMap and computeSize for a room's read receipts.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.BuildableMap;
import unnamed.ListSum;
import unnamed.ListUtils;
import unnamed.MapSupport;
import unnamed.Receipt;
import unnamed.TextCharsets;
import unnamed.Timestamp;

public final class MapConverter3 implements FfiConverter {
    public static final MapConverter3 INSTANCE = new MapConverter3();
    @Override
    public final long allocationSize(Object o) { return computeSize((Map<String, Receipt>) o); }
    @Override
    public final void write(Object o, ByteBuffer buffer) {
        writeMap((Map<String, Receipt>) o, buffer);
    }

    @Override
    public final Object lift(RustBuffer.ByValue value) { return ConverterHelper.liftFromRustBuffer(this, value); }
    public final long computeSize(Map map) {
        // getClass() only forces a NullPointerException on a null map before anything is counted.
        map.getClass();
        long size = 4L;
        Iterator it = map.entrySet().iterator();
        ArrayList entrySizes = new ArrayList(map.size());
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String str = (String) entry.getKey();
            Receipt latest_timestamp = (Receipt) entry.getValue();
            str.getClass();
            // Assuming each character could be a 3-byte long sequence in UTF-8
            long size2 = 3L * str.length() + 4L;
            latest_timestamp.getClass();
            // The value adds one presence byte, plus eight when a timestamp is set; for key "ab"
            // with a timestamp this gives 3*2+4+9 = 19, while writeMap emits 4+2+1+8 = 15 bytes,
            // so the estimate is an upper bound for such input.
            ListUtils.addLong(size2 + (latest_timestamp.latestTimestamp == null ? 1L : 9L), entrySizes);
        }
        return size + ListSum.sum(entrySizes);
    }
    public final void writeMap(Map map, ByteBuffer buffer) {
        map.getClass();
        buffer.putInt(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String str = (String) entry.getKey();
            Receipt latest_timestamp = (Receipt) entry.getValue();
            str.getClass();
            // The key is encoded with CodingErrorAction.REPORT, and the encoded buffer's limit,
            // not the key's char length, becomes the 4-byte length prefix.
            ByteBuffer encoded = ListUtils.encode(TextCharsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, str);
            buffer.putInt(encoded.limit());
            buffer.put(encoded);
            latest_timestamp.getClass();
            Timestamp timestamp = latest_timestamp.latestTimestamp;
            if (timestamp == null) {
                buffer.put((byte) 0);
            } else {
                buffer.put((byte) 1);
                buffer.putLong(timestamp.timestamp);
            }
        }
    }
    @Override
    public final Object read(ByteBuffer buffer) {
        int count = buffer.getInt();
        BuildableMap receipts = new BuildableMap(count);
        for (int index = 0; index < count; index++) {
            byte[] bytes = new byte[buffer.getInt()];
            buffer.get(bytes);
            Charset charset = TextCharsets.UTF_8;
            String str = new String(bytes, charset);
            // A zero presence byte means no timestamp; any other value counts as present and the
            // next 8 bytes are read.
            Timestamp timestamp = buffer.get() == 0 ? null : new Timestamp(buffer.getLong());
            Receipt latest_timestamp = new Receipt();
            latest_timestamp.latestTimestamp = timestamp;
            receipts.put(str, latest_timestamp);
        }
        return MapSupport.build(receipts);
    }
}
