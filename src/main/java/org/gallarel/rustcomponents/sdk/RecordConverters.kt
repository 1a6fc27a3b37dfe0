// The converters the generated converters of this package hand their fields to: strings, maps,
// handles, lists and the small records of the message-like content, room, entry and sealed-event
// converters. Layout as everywhere here: big-endian, i32 lengths, counts and tags, i8 presence flags.
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import unnamed.CallItem
import unnamed.CustomFormat
import unnamed.EntryValue
import unnamed.EnumKind
import unnamed.FlagValue
import unnamed.FormattedBody
import unnamed.InfoItem
import unnamed.InfoMarker
import unnamed.InfoReference
import unnamed.KindEntry
import unnamed.ListElement
import unnamed.ListSum
import unnamed.PairValue
import unnamed.PollAnswer
import unnamed.PrimaryKind
import unnamed.ResourceReleaser
import unnamed.RoomEntry
import unnamed.RoomIdentifier
import unnamed.RoomKind
import unnamed.StringLongMap
import unnamed.TaggedValue
import unnamed.TextValue
import unnamed.UserId

/**
 * An upper bound, not the exact size: each UTF-16 char encodes to at most 3 UTF-8 bytes, plus the
 * 4-byte length. For example, "héllo" reserves 19 bytes but writes 10.
 */
internal fun stringSize(value: String) = value.length * 3L + 4L

/**
 * One presence byte, plus the string when there is one.
 */
internal fun optionalStringSize(value: String?) = if (value == null) 1L else stringSize(value) + 1L

internal fun ByteBuffer.putString(value: String) {
    val bytes = value.toByteArray(Charsets.UTF_8)
    // The prefix counts UTF-8 bytes, not chars, so getString can read exactly that many.
    putInt(bytes.size)
    put(bytes)
}

internal fun ByteBuffer.getString(): String = String(ByteArray(getInt()).also { get(it) }, Charsets.UTF_8)

internal fun ByteBuffer.putOptionalString(value: String?) {
    if (value == null) put(0) else put(1).putString(value)
}

internal fun ByteBuffer.getOptionalString(): String? = if (get() == 0.toByte()) null else getString()

internal fun <T> ByteBuffer.getList(item: (ByteBuffer) -> T): ArrayList<T> = ArrayList<T>().also { list -> repeat(getInt()) { list += item(this) } }

/**
 * A null list is written as count 0, so it reads back as an empty list, never null.
 */
internal fun <T> ByteBuffer.putList(list: List<T>?, item: (T, ByteBuffer) -> Unit) {
    putInt(list?.size ?: 0)
    list?.forEach { item(it, this) }
}

/** A map of string keys to i64 values. */
object MapConverter {
    /**
     * Each entry takes its key string and an 8-byte value; the values are not looked at when
     * sizing.
     */
    fun computeSize(map: Map<*, *>?) = 4L + (map ?: emptyMap<String, Long>()).keys.sumOf { stringSize(it as String) + 8L }

    fun encodeInto(map: Map<*, *>?, buf: ByteBuffer) {
        val entries = map ?: emptyMap<String, Long>()
        buf.putInt(entries.size)
        for ((key, value) in entries) {
            buf.putString(key as String)
            // A value that is not a Number is written as 0.
            buf.putLong((value as? Number)?.toLong() ?: 0L)
        }
    }

    fun writeValue(map: Map<*, *>?, buf: ByteBuffer) = encodeInto(map, buf)

    fun writeMap(map: Map<*, *>?, buf: ByteBuffer) = encodeInto(map, buf)

    @Suppress("UNCHECKED_CAST")
    fun <T> read(buf: ByteBuffer): T {
        val count = buf.getInt()
        val map = StringLongMap(count)
        repeat(count) { map[buf.getString()] = buf.getLong() }
        return map as T
    }
}

/** The maps of the message-like content's state variant, as MapConverter lays them out. */
object LatestReceiptFlow {
    /**
     * Same bytes as MapConverter, so its reader and writer can be mixed.
     */
    fun computeSize(map: Map<*, *>?) = MapConverter.computeSize(map)

    fun encodeInto(map: Map<*, *>?, buf: ByteBuffer) = MapConverter.encodeInto(map, buf)

    fun <T> read(buf: ByteBuffer): T = MapConverter.read(buf)
}

object Lock {
    fun computeSize(map: Map<*, *>?) = MapConverter.computeSize(map)

    fun encodeInto(map: Map<*, *>?, buf: ByteBuffer) = MapConverter.encodeInto(map, buf)
}

/** A library object reached by its handle (media info, media source, room id). */
open class HandleConverter {
    fun computeSize(value: Any?) = 8L

    fun encodeInto(value: Any?, buf: ByteBuffer) {
        // Writes eight zero bytes whatever the value; read consumes those eight bytes and returns
        // null.
        buf.putLong(0L)
    }

    fun <T> read(buf: ByteBuffer): T? {
        buf.getLong()
        return null
    }
}

object MediaSourceConverter : HandleConverter()

/** A text message body's media info, by its handle. */
object MediaInfoConverter {
    @JvmStatic fun computeSize(info: ResourceReleaser?) = MediaSourceConverter.computeSize(info)

    @JvmStatic fun read(buf: ByteBuffer): ResourceReleaser? = MediaSourceConverter.read(buf)

    @JvmStatic fun encodeInto(info: ResourceReleaser?, buf: ByteBuffer) = MediaSourceConverter.encodeInto(info, buf)
}

object RoomIdConverter {
    /**
     * A bare string with no presence byte, while NullableRoomIdConverter reads a presence byte
     * first; the two layouts differ by that byte.
     */
    fun computeSize(roomId: RoomIdentifier) = stringSize(roomId.value)

    fun encodeInto(roomId: RoomIdentifier, buf: ByteBuffer) = buf.putString(roomId.value)
}

object NullableRoomIdConverter {
    fun read(buf: ByteBuffer): RoomIdentifier? = buf.getOptionalString()?.let(::RoomIdentifier)
}


/** A list of strings. */
object ItemListConverter {
    /**
     * Items are sized and written through toString, so any element type ends up as its string
     * form.
     */
    fun computeSize(list: List<*>?) = 4L + (list ?: emptyList<Any>()).sumOf { stringSize(it.toString()) }

    fun encodeInto(list: List<*>?, buf: ByteBuffer) = buf.putList(list) { item, b -> b.putString(item.toString()) }

    fun read(buf: ByteBuffer): List<*> = buf.getList { it.getString() }
}

object CallItemConverter {
    @JvmStatic
    fun writeItem(item: CallItem, buf: ByteBuffer) = buf.putString(item.value)
}

object CallItemListConverter {
    fun computeSize(list: List<CallItem>?) = 4L + (list ?: emptyList()).sumOf { stringSize(it.value) }

    fun read(buf: ByteBuffer): List<CallItem> = buf.getList { CallItem(it.getString()) }
}

object PollAnswerListConverter {
    /**
     * Each answer counts two strings: its id and its text.
     */
    fun computeSize(list: List<PollAnswer>?) = 4L + (list ?: emptyList()).sumOf { stringSize(it.id) + stringSize(it.text) }
}

object UserIdConverter {
    /**
     * Null is written the same as an empty id, so read always yields a UserId, never null.
     */
    fun computeSize(userId: UserId?) = stringSize(userId?.value ?: "")

    fun writeValue(userId: UserId?, buf: ByteBuffer) = buf.putString(userId?.value ?: "")

    fun read(buf: ByteBuffer) = UserId(buf.getString())
}

object OptionalStringConverter {
    fun writeValue(value: String?, buf: ByteBuffer) = buf.putOptionalString(value)
}


object RoomKindConverter {
    @JvmStatic
    fun writeValue(kind: RoomKind?, buf: ByteBuffer) {
        // Tag 1 is PrimaryKind. Anything else, null included, takes tag 2 and is cast to
        // SecondaryKind, so a null kind throws.
        buf.putInt(if (kind is PrimaryKind) 1 else 2)
        buf.putString(if (kind is PrimaryKind) kind.value else (kind as unnamed.SecondaryKind).value)
    }
}

/** A formatted body: its format (1 for the fixed one, 2 custom with a name) and its text. */
object FormattedBodyConverter {
    fun writeBody(body: FormattedBody?, buf: ByteBuffer) {
        // A null body throws NullPointerException here.
        val format = body!!.format
        if (format is CustomFormat) buf.putInt(2).putString(format.formatName) else buf.putInt(1)
        buf.putString(body.body)
    }

    fun read(buf: ByteBuffer): FormattedBody {
        // Tag 2 reads a format name; any other tag gets the fixed format.
        val format = if (buf.getInt() == 2) CustomFormat(buf.getString()) else unnamed.ContinuationHandler.INSTANCE
        return FormattedBody(format, buf.getString())
    }
}

/** The inner variant of a nested entry kind, as EnumConverter writes it. */
object ListSumConverter {
    /**
     * Sizes the 4-byte tag plus the variant's payload; a null or other variant counts only the
     * tag.
     */
    @JvmStatic
    fun allocationSizeOf(inner: ListSum?) = when (inner) {
        is unnamed.MapVariant -> MapConverter.computeSize(inner.map)
        is unnamed.StringListVariant -> 4L + inner.items.sumOf { stringSize(it) }
        is unnamed.StringVariant -> stringSize(inner.text)
        is unnamed.OtherStringVariant -> stringSize(inner.text)
        else -> 0L
    } + 4L
}

object EntryValueConverter {
    @JvmStatic
    fun writeValue(value: EntryValue, buf: ByteBuffer) {
        // Tags 1 to 3. For example, FlagValue(true) is 00000002 followed by 01, 5 bytes.
        when (value) {
            is TextValue -> buf.putInt(1).putString(value.text)
            is FlagValue -> buf.putInt(2).put(if (value.flag) 1 else 0)
            is PairValue -> buf.putInt(3).putString(value.first).also { buf.putString(value.second) }
        }
    }

    @JvmStatic
    fun readValue(buf: ByteBuffer): EntryValue = when (buf.getInt()) {
        1 -> TextValue(buf.getString())
        2 -> FlagValue(buf.get() != 0.toByte())
        else -> PairValue(buf.getString(), buf.getString())
    }
}

object ListElementConverter {
    @JvmStatic
    fun allocationSize(element: ListElement) = stringSize(element.value)

    @JvmStatic
    fun write(element: ListElement, buf: ByteBuffer) = buf.putString(element.value)

    @JvmStatic
    fun read(buf: ByteBuffer) = ListElement(buf.getString())
}

object InfoItemConverter {
    @JvmStatic
    fun write(item: InfoItem, buf: ByteBuffer) = buf.putString(item.value)

    @JvmStatic
    fun read(buf: ByteBuffer) = InfoItem(buf.getString())
}

object InfoReferenceConverter {
    @JvmStatic
    fun write(item: InfoReference, buf: ByteBuffer) = buf.putString(item.value)

    @JvmStatic
    fun read(buf: ByteBuffer) = InfoReference(buf.getString())
}

object InfoMarkerConverter {
    @JvmStatic
    fun write(item: InfoMarker, buf: ByteBuffer) {
        // A fixed 8 bytes per marker, which is what InfoMarkerListConverter counts for each item.
        buf.putLong(item.value)
    }

    @JvmStatic
    fun read(buf: ByteBuffer) = InfoMarker(buf.getLong())
}

object InfoItemListConverter {
    fun computeSize(list: List<InfoItem>?) = 4L + (list ?: emptyList()).sumOf { stringSize(it.value) }
}

object InfoReferenceListConverter {
    fun computeSize(list: List<InfoReference>?) = 4L + (list ?: emptyList()).sumOf { stringSize(it.value) }
}

object InfoMarkerListConverter {
    fun computeSize(list: List<InfoMarker>?) = 4L + 8L * (list?.size ?: 0)
}

/** The optional tagged value of the sealed event's sixth variant, laid out as SealedEventConverter writes it. */
object TaggedValueConverter {
    fun read(buf: ByteBuffer): TaggedValue? {
        // After the presence byte: a 1-based EnumKind tag, a string and two i64 values.
        if (buf.get() == 0.toByte()) return null
        val kind = EnumKind.values()[buf.getInt() - 1]
        return TaggedValue(kind, buf.getString(), buf.getLong(), buf.getLong())
    }
}

/** Handles of library objects carried inside records. */
class FileHandle(@JvmField val handle: Long) {
    fun value() = handle
}

class RawHandle(private val handle: Long) {
    fun getValue() = handle
}

class SortKey(private val key: Long) {
    fun value() = key
}

class TimelineHandle(@JvmField val handle: Long) {
    fun value() = handle
}

class ThreadSummaryHandle(@JvmField val handle: Long)

object RoomEntryListConverter {
    /**
     * A null key is sized as an empty string (4 bytes), and a null value as an empty list.
     */
    fun computeSize(entries: List<RoomEntry>?) =
        4L + (entries ?: emptyList()).sumOf { entry -> stringSize(entry.key ?: "") + EntryListConverter.INSTANCE.allocationSize(entry.value ?: emptyList<KindEntry>()) }
}
