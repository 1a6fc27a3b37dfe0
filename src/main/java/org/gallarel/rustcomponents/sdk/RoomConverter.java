/*
 * Serializes a room record field by field in one fixed order: isDirect flag, kind, room id,
 * creator, optional name and parent, two flags, latest event, entries, optional topic,
 * last-activity long, three optional room references, optional last-read timestamp, read receipts,
 * optional visibility, isSpace flag and sort key. writeRoom emits that order, read consumes it,
 * and computeSize adds a per-field size in the same order, leaning on the user-id,
 * message-content, entry, reference and receipt-map converters. Optional values follow a presence
 * byte and booleans are single bytes.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.List;

import unnamed.Assertions;
import unnamed.BuildableMap;
import unnamed.ErrorLogger;
import unnamed.ExceptionLogger;
import unnamed.ListUtils;
import unnamed.MapSupport;
import unnamed.MessageLikeContent;
import unnamed.PrimaryKind;
import unnamed.Receipt;
import unnamed.RoomEntry;
import unnamed.RoomKind;
import unnamed.RoomRecord;
import unnamed.RoomReference;
import unnamed.RoomVisibility;
import unnamed.SecondaryKind;
import unnamed.TextCharsets;
import unnamed.Timestamp;
import unnamed.UserId;

public final class RoomConverter implements FfiConverter {
    public static final RoomConverter INSTANCE = new RoomConverter();
    @Override
    public final long allocationSize(Object o) { return computeSize((RoomRecord) o); }
    @Override
    public final void write(Object o, ByteBuffer buffer) {
        writeRoom((RoomRecord) o, buffer);
    }

    @Override
    public final Object lift(RustBuffer.ByValue value) { return ConverterHelper.liftFromRustBuffer(this, value); }
    public final long computeSize(RoomRecord room) {
        // getClass() throws NullPointerException on a null room before any size is computed.
        room.getClass();
        RoomKind kind = room.kind;
        int kindLength;
        // Only PrimaryKind and SecondaryKind are sized; any other kind hits
        // Assertions.unreachable, and 0 is returned if that call returns.
        if (kind instanceof PrimaryKind) {
            kindLength = ((PrimaryKind) kind).value.length();
        } else if (kind instanceof SecondaryKind) {
            kindLength = ((SecondaryKind) kind).value.length();
        } else {
            Assertions.unreachable();
            return 0;
        }
        // 4-byte variant tag, then a length-prefixed string
        long kindSize = kindLength * 3L + 8L;
        // The extra 1 added to kindSize counts the isDirect byte that writeRoom writes before the
        // kind.
        long roomIdSize = ListUtils.multiplyAdd(room.roomId.length(), 3L, 4L, 1L + kindSize);
        long creatorSize = UserIdConverter.INSTANCE.computeSize(room.creator) + roomIdSize;
        String str = room.name;
        // An absent name costs only its presence byte; a present one costs 1 presence byte, a
        // 4-byte length and up to 3 bytes per char, so "Lobby" gives 5*3+5 = 20.
        long nameSize = creatorSize + (str == null ? 1L : str.length() * 3L + 5L);
        UserId userId = room.parent;
        // The trailing 2 covers the isLowPriority and isMarked bytes written after the parent.
        long parentSize = nameSize + (userId == null ? 1L : UserIdConverter.INSTANCE.computeSize(userId) + 1L) + 2L;
        long latestEventSize = MessageLikeContentConverter.INSTANCE.computeSize(room.latestEvent) + parentSize;
        long entriesSize = RoomEntryListConverter.INSTANCE.computeSize(room.entries) + latestEventSize;
        String str2 = room.topic;
        // The trailing 8 covers the lastActivity long, which has no presence byte.
        long topicSize = entriesSize + (str2 == null ? 1L : str2.length() * 3L + 5L) + 8L;
        RoomReference tombstone = room.tombstone;
        long tombstoneSize = topicSize + (tombstone == null ? 1L : EnumConverter.INSTANCE.serializedSize(tombstone) + 1L);
        RoomReference predecessor = room.predecessor;
        long predecessorSize = tombstoneSize + (predecessor == null ? 1L : EnumConverter.INSTANCE.serializedSize(predecessor) + 1L);
        RoomReference successor = room.successor;
        // Each room reference adds a presence byte plus its serialized size; the last-read
        // timestamp adds 1 when absent and 9 (flag plus long) when set.
        long successorSize = predecessorSize + (successor == null ? 1L : EnumConverter.INSTANCE.serializedSize(successor) + 1L) + (room.lastReadTs == null ? 1L : 9L);
        long size = MapConverter3.INSTANCE.computeSize(room.readReceipts) + successorSize;
        RoomVisibility visibility = room.visibility;
        // Visibility costs 1 when absent and 5 (flag plus 4-byte ordinal) when set; the final 9 is
        // the isSpace byte and the 8-byte sort key.
        return size + (visibility == null ? 1L : 5L) + 9L;
    }
    @Override
    public final RoomRecord read(ByteBuffer buffer) {
        RoomKind kind;
        RoomReference successor;
        RoomVisibility visibility;
        RoomReference predecessor;
        boolean isDirect = buffer.get() != ((byte) 0);
        int variant = buffer.getInt();
        // Kind tag 1 means PrimaryKind and 2 means SecondaryKind, each followed by a
        // length-prefixed UTF-8 string; any other tag is reported and the whole room reads as
        // null, with the rest of the record left unread.
        if (variant == 1) {
            byte[] bytes = new byte[buffer.getInt()];
            buffer.get(bytes);
            kind = new PrimaryKind(new String(bytes, TextCharsets.UTF_8));
        } else if (variant == 2) {
            byte[] bytes2 = new byte[buffer.getInt()];
            buffer.get(bytes2);
            kind = new SecondaryKind(new String(bytes2, TextCharsets.UTF_8));
        } else {
            ErrorLogger.report("invalid enum value, something is very wrong!!");
            return null;
        }
        byte[] roomIdBytes = new byte[buffer.getInt()];
        String roomId = ListUtils.readString(buffer, roomIdBytes, roomIdBytes, TextCharsets.UTF_8);
        UserId creator = UserIdConverter.INSTANCE.read(buffer);
        String name;
        if (buffer.get() == ((byte) 0)) {
            name = null;
        } else {
            byte[] nameBytes = new byte[buffer.getInt()];
            name = ListUtils.readString(buffer, nameBytes, nameBytes, TextCharsets.UTF_8);
        }
        UserId parent = buffer.get() == ((byte) 0) ? null : UserIdConverter.INSTANCE.read(buffer);
        boolean isLowPriority = buffer.get() != ((byte) 0);
        boolean isMarked = buffer.get() != ((byte) 0);
        MessageLikeContent latest_event = MessageLikeContentConverter.INSTANCE.read(buffer);
        // Entries arrive as a 4-byte count followed by that many entries, matching the inline loop
        // in writeRoom.
        int entryCount = buffer.getInt();
        List arrayList = new ArrayList(entryCount);
        for (int index = 0; index < entryCount; index++) {
            arrayList.add(DirectoryReader.readEntry(buffer));
        }
        String topic;
        if (buffer.get() == ((byte) 0)) {
            topic = null;
        } else {
            byte[] topicBytes = new byte[buffer.getInt()];
            buffer.get(topicBytes);
            topic = new String(topicBytes, TextCharsets.UTF_8);
        }
        long lastActivity = buffer.getLong();
        RoomReference tombstone = buffer.get() == ((byte) 0) ? null : EnumConverter.INSTANCE.read(buffer);
        if (buffer.get() == ((byte) 0)) {
            predecessor = null;
        } else {
            predecessor = EnumConverter.INSTANCE.read(buffer);
        }
        if (buffer.get() == ((byte) 0)) {
            successor = null;
        } else {
            successor = EnumConverter.INSTANCE.read(buffer);
        }
        Timestamp last_read_ts = buffer.get() == ((byte) 0) ? null : new Timestamp(buffer.getLong());
        // Read receipts use the same layout as MapConverter3: a count, then per entry a
        // length-prefixed UTF-8 key and an optional timestamp.
        int receiptCount = buffer.getInt();
        BuildableMap receipts = new BuildableMap(receiptCount);
        for (int index = 0; index < receiptCount; index++) {
            byte[] keyBytes = new byte[buffer.getInt()];
            buffer.get(keyBytes);
            String key = new String(keyBytes, TextCharsets.UTF_8);
            Timestamp latest_timestamp = buffer.get() == ((byte) 0) ? null : new Timestamp(buffer.getLong());
            Receipt receipt = new Receipt();
            receipt.latestTimestamp = latest_timestamp;
            receipts.put(key, receipt);
        }
        BuildableMap readReceipts = MapSupport.build(receipts);
        if (buffer.get() == ((byte) 0)) {
            visibility = null;
        } else {
            try {
                // Visibility is stored as ordinal plus one, so a stored 3 maps to values()[2]; a
                // stored 0 or a value past the enum's size throws ArrayIndexOutOfBoundsException,
                // a subclass of IndexOutOfBoundsException, and the room reads as null.
                visibility = RoomVisibility.values()[buffer.getInt() - 1];
            } catch (IndexOutOfBoundsException e) {
                ExceptionLogger.report("invalid enum value, something is very wrong!!", e);
                return null;
            }
        }
        boolean isSpace = buffer.get() != ((byte) 0);
        // The sort key is the last field and is read as a raw 8-byte long.
        SortKey sortKey = new SortKey(buffer.getLong());
        RoomRecord room = new RoomRecord();
        room.isDirect = isDirect;
        room.kind = kind;
        room.roomId = roomId;
        room.creator = creator;
        room.name = name;
        room.parent = parent;
        room.isLowPriority = isLowPriority;
        room.isMarked = isMarked;
        room.latestEvent = latest_event;
        room.entries = arrayList;
        room.topic = topic;
        room.lastActivity = lastActivity;
        room.tombstone = tombstone;
        room.predecessor = predecessor;
        room.successor = successor;
        room.lastReadTs = last_read_ts;
        room.readReceipts = readReceipts;
        room.visibility = visibility;
        room.isSpace = isSpace;
        room.sortKey = sortKey;
        return room;
    }



    public final void writeRoom(RoomRecord room, ByteBuffer buffer) {
        room.getClass();
        // Bytes go out in exactly the order read consumes them, so reordering any write here needs
        // the same change in read and computeSize.
        buffer.put(room.isDirect ? (byte) 1 : (byte) 0);
        RoomKindConverter.writeValue(room.kind, buffer);
        ByteBuffer encodedId = ListUtils.encode(TextCharsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, room.roomId);
        // The room id is encoded with CodingErrorAction.REPORT and passed to writeSized; read
        // expects a 4-byte length followed by the bytes.
        ListUtils.writeSized(encodedId, buffer, encodedId);
        UserIdConverter.INSTANCE.writeValue(room.creator, buffer);
        OptionalStringConverter.INSTANCE.writeValue(room.name, buffer);
        UserId userId = room.parent;
        if (userId == null) {
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            UserIdConverter.INSTANCE.writeValue(userId, buffer);
        }

        buffer.put(room.isLowPriority ? (byte) 1 : (byte) 0);
        buffer.put(room.isMarked ? (byte) 1 : (byte) 0);
        MessageLikeContentConverter.INSTANCE.encodeInto(room.latestEvent, buffer);
        List<RoomEntry> list = room.entries;
        // Entries are written inline as a 4-byte count, then per entry a length-prefixed UTF-8 key
        // and its value list; entry.getClass() throws on a null entry.
        buffer.putInt(list.size());
        for (RoomEntry entry : list) {
            entry.getClass();
            ByteBuffer encodedKey = ListUtils.encode(TextCharsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, entry.key);
            ListUtils.writeSized(encodedKey, buffer, encodedKey);
            EntryListConverter.INSTANCE.writeList(entry.value, buffer);
        }
        OptionalStringConverter.INSTANCE.writeValue(room.topic, buffer);
        buffer.putLong(room.lastActivity);
        // Each room reference is written as a presence byte, 0 for null and 1 otherwise, followed
        // by the reference only when present.
        RoomReference tombstone = room.tombstone;
        if (tombstone == null) {
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            EnumConverter.INSTANCE.writeValue(room.tombstone, buffer);
        }
        RoomReference predecessor = room.predecessor;
        if (predecessor == null) {
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            EnumConverter.INSTANCE.writeValue(room.predecessor, buffer);
        }
        RoomReference successor = room.successor;
        if (successor == null) {
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            EnumConverter.INSTANCE.writeValue(room.successor, buffer);
        }

        Timestamp lastReadTs = room.lastReadTs;
        if (lastReadTs == null) {
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            buffer.putLong(lastReadTs.timestamp);
        }

        // Read receipts reuse MapConverter3's layout, so the receipt loop in read parses these
        // same bytes.
        MapConverter3.INSTANCE.writeMap(room.readReceipts, buffer);
        RoomVisibility visibility = room.visibility;
        if (visibility == null) {
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            // The ordinal is shifted by one, so the first constant is stored as 1 and read
            // subtracts 1 again.
            buffer.putInt(visibility.ordinal() + 1);
        }

        buffer.put(room.isSpace ? (byte) 1 : (byte) 0);
        SortKey sortKey = room.sortKey;
        // sortKey must be non-null, since value() is called on it directly; its long is the final
        // 8 bytes of the record.
        buffer.putLong(sortKey.value());

    }
}
