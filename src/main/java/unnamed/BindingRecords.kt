// Records, variants and enums of the generated converters in org.gallarel.rustcomponents.sdk
// (EnumConverter, EntryListConverter, DirectoryReader, RoomConverter, the map, string, status,
// error, content, event-list, variant-list, sealed-event and message-like-content converters),
// with the fields those converters read and write.
package unnamed

import org.gallarel.rustcomponents.sdk.FileHandle
import org.gallarel.rustcomponents.sdk.RawHandle
import org.gallarel.rustcomponents.sdk.SortKey
import org.gallarel.rustcomponents.sdk.ThreadSummaryHandle
import org.gallarel.rustcomponents.sdk.TimelineHandle

// EnumConverter, EntryListConverter, DirectoryReader, RoomConverter

abstract class RoomReference

/**
 * The base of the entry kinds; because it extends RoomReference, an entry kind can fill
 * RoomRecord's tombstone, predecessor or successor.
 */
abstract class EntryKind : RoomReference()

/**
 * The value may be null, so readers must check it before reaching its pair.
 */
class PairEntryKind(@JvmField val value: LongAndPair?) : EntryKind()

/**
 * Carries one of the ListSum variants below, or null, together with a flag.
 */
class NestedEntryKind(@JvmField val inner: ListSum?, @JvmField val flag: Boolean) : EntryKind()

class TextEntryKind(@JvmField val text: String) : EntryKind()

/**
 * Mutable, starting at 0 and null, so a converter can fill it field by field.
 */
class LongAndPair {
    @JvmField var value = 0L
    @JvmField var pair: LongPair? = null
}

class LongPair {
    @JvmField var first = 0L
    @JvmField var second = 0L
}

/**
 * The ListSum variants: a string map, a string list, two data-less singletons and two
 * single-string variants, told apart only by class.
 */
class MapVariant(@JvmField val map: Map<String, String>) : ListSum()

class StringListVariant(@JvmField val items: ArrayList<String>) : ListSum()

/**
 * A singleton, so every reference is the same instance and can be matched by identity.
 */
object EmptyVariant : ListSum()

object OtherEmptyVariant : ListSum()

/**
 * Same shape as OtherStringVariant; only the class says which one was decoded.
 */
class StringVariant(@JvmField val text: String) : ListSum()

class OtherStringVariant(@JvmField val text: String) : ListSum()

/**
 * A keyed number with an optional entry kind; its fields start as null and 0 until set.
 */
class KindEntry {
    @JvmField var key: String? = null
    @JvmField var number = 0L
    @JvmField var kind: EntryKind? = null
}

/**
 * The entries list stays null until assigned, which is distinct from an empty directory.
 */
class Directory {
    @JvmField var name: String? = null
    @JvmField var entries: List<DirectoryEntry>? = null
}

/**
 * Size starts at 0 and kind at null until a converter sets them.
 */
class DirectoryEntry {
    @JvmField var name: String? = null
    @JvmField var size = 0L
    @JvmField var kind: EntryKind? = null
}

/**
 * Pairs a key with a list of KindEntry values, RoomRecord's entries being a list of these.
 */
class RoomEntry {
    @JvmField var key: String? = null
    @JvmField var value: List<KindEntry>? = null
}

/**
 * Two variants, each wrapping one string, that differ only by class.
 */
abstract class RoomKind

class PrimaryKind(@JvmField val value: String) : RoomKind()

class SecondaryKind(@JvmField val value: String) : RoomKind()

/**
 * Wraps the string as given, without checking its form.
 */
class UserId(@JvmField val value: String)

class Timestamp(@JvmField val timestamp: Long)

/**
 * The latest timestamp stays null until set; BuildableMap values are of this type.
 */
class Receipt {
    @JvmField var latestTimestamp: Timestamp? = null
}

/**
 * Every field is mutable and starts at false, null or 0, so a freshly made record holds no room
 * data until a converter fills it.
 */
class RoomRecord {
    @JvmField var isDirect = false
    @JvmField var kind: RoomKind? = null
    @JvmField var roomId: String? = null
    @JvmField var creator: UserId? = null
    @JvmField var name: String? = null
    @JvmField var parent: UserId? = null
    @JvmField var isLowPriority = false
    @JvmField var isMarked = false
    @JvmField var latestEvent: MessageLikeContent? = null
    @JvmField var entries: List<RoomEntry>? = null
    @JvmField var topic: String? = null
    @JvmField var lastActivity = 0L
    /**
     * The tombstone, predecessor and successor take any RoomReference, an entry kind among them.
     */
    @JvmField var tombstone: RoomReference? = null
    @JvmField var predecessor: RoomReference? = null
    @JvmField var successor: RoomReference? = null
    @JvmField var lastReadTs: Timestamp? = null
    /**
     * Keyed by string, holding one Receipt per key, in insertion order.
     */
    @JvmField var readReceipts: BuildableMap? = null
    @JvmField var visibility: RoomVisibility? = null
    @JvmField var isSpace = false
    @JvmField var sortKey: SortKey? = null
}

// The map converters

class BuildableMap(capacity: Int) : LinkedHashMap<String, Receipt>(capacity)

/**
 * A LinkedHashMap iterates in insertion order; the capacity is only the starting size, not a
 * limit.
 */
class SizedHashMap(capacity: Int) : LinkedHashMap<String, EmptyRecord>(capacity)

class StringMap(capacity: Int) : LinkedHashMap<String, MapValue>(capacity)

/**
 * Values are boxed Longs, so a map can hold null values when reached from Java.
 */
class StringLongMap(capacity: Int) : LinkedHashMap<String, Long>(capacity)

/**
 * Open and field-less, so MapValue adds a type without adding any data.
 */
open class EmptyRecord

class MapValue : EmptyRecord()

/** A size the converters add up. */
class ULongValue(@JvmField val value: Long) : Number() {
    /**
     * These narrow by keeping the low bits: a value of 300 gives 44 as a byte and 300 as an int.
     */
    override fun toByte() = value.toByte()
    override fun toDouble() = value.toDouble()
    override fun toFloat() = value.toFloat()
    override fun toInt() = value.toInt()
    /**
     * Returns the stored value unchanged; no conversion happens here.
     */
    override fun toLong() = value
    override fun toShort() = value.toShort()
}

object MapSupport {
    /**
     * Hands the map to MapUtils.build and returns its result typed as the caller's map type, so no
     * cast is needed.
     */
    @JvmStatic
    fun <M : Map<*, *>> build(map: M): M = MapUtils.build(map)
}

// String records, status and error converters

class SingleStringRecord {
    /**
     * Starts as an empty string rather than null, so readers need no null check.
     */
    @JvmField var value: String = ""
}

/**
 * All three strings start empty and the number at 0.
 */
class TripleStringRecord {
    @JvmField var first: String = ""
    @JvmField var second: String = ""
    @JvmField var third: String = ""
    @JvmField var number = 0L
}

/**
 * Open, so MentionSet can extend it with the same list and flag.
 */
open class StringSet(@JvmField val items: List<String>, @JvmField val flag: Boolean)

/**
 * Two fixed singleton statuses plus a custom one carrying its own string.
 */
abstract class Status

object PrimaryStatus : Status()

object SecondaryStatus : Status()

class CustomStatus(@JvmField val value: String) : Status()

/** A failed operation, as the library reports it. */
abstract class ProcessedBuffer(message: String) : Exception(message)

/**
 * The three failures carry only a message and are told apart by class; being Exceptions, they can
 * be thrown and caught.
 */
abstract class OperationError(message: String) : ProcessedBuffer(message)

class OperationFailed(message: String) : OperationError(message)

class OperationRejected(message: String) : OperationError(message)

class OperationUnavailable(message: String) : OperationError(message)

// ContentConverter

abstract class MessageContent

/**
 * Holds a raw library handle instead of any content of its own.
 */
class ReferenceContent(@JvmField val handle: RawHandle) : MessageContent()

/**
 * Caption, formatted body and mentions may each be null independently.
 */
class TextContent(
    @JvmField val caption: String?,
    @JvmField val formatted: FormattedBody?,
    @JvmField val mentions: StringSet?,
) : MessageContent()

class FileContent(@JvmField val details: FileDetails?) : MessageContent()

/**
 * The tags list starts empty, the flag at 0 and the kind at null.
 */
class FileDetails {
    @JvmField var name: String = ""
    @JvmField var tags: ArrayList<String> = ArrayList()
    @JvmField var flag: Byte = 0
    @JvmField var kind: FileKind? = null
}

/** The values of the enum converter EnumFfiConverter names; the app uses none. */
enum class FfiEnum

/** The file kinds the content converter names; the app uses none. */
enum class FileKind

/**
 * The format is either a fixed one (an rt2) or a CustomFormat naming its own.
 */
class FormattedBody(@JvmField val format: BodyFormat, @JvmField val body: String)

abstract class BodyFormat

/** The base of the fixed body formats (ContinuationHandler is one). */
abstract class rt2 : BodyFormat()

/**
 * Names a body format that is not one of the fixed ones.
 */
class CustomFormat(@JvmField val formatName: String) : BodyFormat()

// EventListConverter, VariantListConverter

abstract class ListItem

/**
 * A singleton for an item without a value; ValueItem wraps one of the three EntryValue variants.
 */
object EmptyItem : ListItem()

class ValueItem(@JvmField val value: EntryValue) : ListItem()

/**
 * Holds a text, a flag or a string pair, depending on the subclass.
 */
abstract class EntryValue

class TextValue(@JvmField val text: String) : EntryValue()

class FlagValue(@JvmField val flag: Boolean) : EntryValue()

class PairValue(@JvmField val first: String, @JvmField val second: String) : EntryValue()

/**
 * A single string or a string pair, told apart by class.
 */
abstract class ItemVariant

class TextVariant(@JvmField val value: String) : ItemVariant()

class PairVariant(@JvmField val first: String, @JvmField val second: String) : ItemVariant()

// SealedEventConverter

abstract class SealedEvent

/**
 * EventOne and EventThree both carry a StringMap; only the class tells them apart.
 */
class EventOne(@JvmField val value: StringMap) : SealedEvent()

class EventTwo(@JvmField val value: String?) : SealedEvent()

class EventThree(@JvmField val value: StringMap) : SealedEvent()

/**
 * Wraps an EncoderInfoRecord whose lists start out empty.
 */
class EventFour(@JvmField val value: EncoderInfoRecord) : SealedEvent()

class EventFive(@JvmField val value: String) : SealedEvent()

/**
 * The second and third values are optional, while the first and fourth are always present.
 */
class EventSix(
    @JvmField val first: String,
    @JvmField val second: String?,
    @JvmField val third: OptionalRecord?,
    @JvmField val fourth: TaggedValue,
) : SealedEvent()

/**
 * Each list starts empty rather than null, so it can be iterated at once; the fields are var, so
 * whole lists can be replaced.
 */
class EncoderInfoRecord {
    @JvmField var items: ArrayList<InfoItem> = ArrayList()
    @JvmField var references: ArrayList<InfoReference> = ArrayList()
    @JvmField var markers: ArrayList<InfoMarker> = ArrayList()
    @JvmField var extraMarkers: ArrayList<InfoMarker> = ArrayList()
    @JvmField var extraReferences: ArrayList<InfoReference> = ArrayList()
}

class InfoItem(@JvmField val value: String)

class ListElement(@JvmField val value: String)

class InfoReference(@JvmField val value: String)

class InfoMarker(@JvmField val value: Long)

/**
 * The inner record is required; an absent one is a null OptionalRecord, as in EventSix.
 */
class OptionalRecord(@JvmField val value: InnerRecord)

/**
 * Both strings start as null and stay null until set.
 */
class InnerRecord {
    @JvmField var first: String? = null
    @JvmField var second: String? = null
}

/**
 * The kind and both numbers are always present, while the text may be null.
 */
class TaggedValue(
    @JvmField val kind: EnumKind,
    @JvmField val text: String?,
    @JvmField val firstNumber: Long,
    @JvmField val secondNumber: Long,
)

// MessageLikeContentConverter

abstract class MessageLikeContent

/**
 * A singleton standing for content that carries no data.
 */
object EmptyContent : MessageLikeContent()

/**
 * Both lists are untyped ArrayLists, so the code that reads them has to cast each element.
 */
class PollStartContent(
    @JvmField val text: String?,
    @JvmField val firstList: ArrayList<*>,
    @JvmField val secondList: ArrayList<*>,
    @JvmField val receipt: ReceiptHandle?,
    @JvmField val flag: Boolean,
) : MessageLikeContent()

/**
 * The id is required; the text, kind and extra may be null.
 */
class CallInviteContent(
    @JvmField val id: String,
    @JvmField val text: String?,
    @JvmField val kind: NotificationKind?,
    @JvmField val extra: String?,
) : MessageLikeContent()

class StringQuadContent(
    @JvmField val first: String?,
    @JvmField val second: String?,
    @JvmField val third: String?,
    @JvmField val fourth: String?,
) : MessageLikeContent()

/**
 * Pairs a required type string with an optional MessageKind.
 */
class TypedMessageContent(@JvmField val type: String, @JvmField val kind: MessageKind?) : MessageLikeContent()

class StringPairContent(@JvmField val first: String, @JvmField val second: String) : MessageLikeContent()

class StringTripleContent(
    @JvmField val first: String,
    @JvmField val second: String,
    @JvmField val third: String,
) : MessageLikeContent()

/** A text message's mentions: the mentioned users ([values]) and whether the room is. */
class MentionSet(@JvmField val values: List<String>, flag: Boolean) : StringSet(values, flag)

class RoomMessageContent(@JvmField val content: RoomMessageFields) : MessageLikeContent()

/**
 * All four fields start null; kind holds one of the room-message kinds below.
 */
class RoomMessageFields {
    @JvmField var kind: ResourceReleaser? = null
    @JvmField var timeline: TimelineHandle? = null
    @JvmField var text: String? = null
    @JvmField var threadSummary: ThreadSummaryHandle? = null
}

/**
 * The text starts empty, the flag false, and the info and mentions null.
 */
class TextMessageBody {
    @JvmField var info: ResourceReleaser? = null
    @JvmField var text: String = ""
    @JvmField var flag = false
    @JvmField var mentions: MentionSet? = null
}

// The kinds of a room message (ResourceReleaser's kind 2)

class TextMessageKind(@JvmField val body: TextMessageBody) : ResourceReleaser(2)

/**
 * The media source may be null while the file handle is always present.
 */
class FileMessageKind(@JvmField val name: String, @JvmField val source: MediaSource?, @JvmField val file: FileHandle) : ResourceReleaser(2)

/**
 * Answers and per-key counts are kept in separate collections next to the question.
 */
class PollStartKind(
    @JvmField val question: String,
    @JvmField val kind: PollKind,
    @JvmField val count: Long,
    @JvmField val answers: ArrayList<PollAnswer>,
    @JvmField val counts: StringLongMap,
    @JvmField val receipt: ReceiptHandle?,
    @JvmField val flag: Boolean,
) : ResourceReleaser(2)

/**
 * A singleton, so NoneKind can be matched by identity.
 */
object NoneKind : ResourceReleaser(2)

class MentionKind(@JvmField val value: TextLikeKind?) : ResourceReleaser(2)

class EventTypeContent(@JvmField val eventType: uniffi.ruma_events.EventType) : ResourceReleaser(2)

class CallNotifyKind(@JvmField val data: CallNotifyData?) : ResourceReleaser(2)

/**
 * Both id and text start empty rather than null.
 */
class PollAnswer {
    @JvmField var id: String = ""
    @JvmField var text: String = ""
}

/** The poll kinds the converter names; the app uses none. */
enum class PollKind

/**
 * Wraps a numeric handle as a plain Long.
 */
class ReceiptHandle(@JvmField val handle: Long)

/**
 * Text alone, text with a level, or an empty singleton.
 */
abstract class TextLikeKind

class TextOnly(@JvmField val text: String) : TextLikeKind()

class TextWithLevel(@JvmField val text: String, @JvmField val level: LevelKind) : TextLikeKind()

object EmptyTextKind : TextLikeKind()

/** The levels the converter names; the app uses none. */
enum class LevelKind

/**
 * Starts false, 0, null and with an empty items list, ready to be filled field by field.
 */
class CallNotifyData {
    @JvmField var flag = false
    @JvmField var firstNumber = 0L
    @JvmField var text: String? = null
    @JvmField var secondNumber = 0L
    @JvmField var kind: CallKind? = null
    @JvmField var items: ArrayList<CallItem> = ArrayList()
}

/** The call kinds the converter names; the app uses none. */
enum class CallKind

class CallItem(@JvmField val value: String)

/** The notification kinds the converter names; the app uses none. */
enum class NotificationKind

/**
 * Data-less variants are singletons matched by identity, while the rest are classes that carry
 * their values.
 */
abstract class MessageKind

object VariantOne : MessageKind()

object VariantTwo : MessageKind()

object VariantThree : MessageKind()

object VariantFive : MessageKind()

object VariantSeven : MessageKind()

object VariantEight : MessageKind()

object VariantFourteen : MessageKind()

object VariantEighteen : MessageKind()

object VariantNineteen : MessageKind()

object DeleteContent : MessageKind()

/**
 * The three optional-string variants share one shape and differ only by class.
 */
class OptionalStringVariant(@JvmField val value: String?) : MessageKind()

class OptionalStringVariantB(@JvmField val value: String?) : MessageKind()

class OptionalStringVariantC(@JvmField val value: String?) : MessageKind()

class BoolContent(@JvmField val value: Boolean) : MessageKind()

class LevelContent(@JvmField val level: LevelSetting) : MessageKind()

class RoomIdContent(@JvmField val roomId: RoomIdentifier?) : MessageKind()

class EnumValueContent(@JvmField val kind: EnumKind) : MessageKind()

class StringValueContent(@JvmField val value: String) : MessageKind()

/**
 * Each required map or change set has an optional partner that is null when absent.
 */
class StateContent(
    @JvmField val map: StringLongMap,
    @JvmField val optionalMap: StringLongMap?,
    @JvmField val otherMap: StringLongMap,
    @JvmField val optionalOtherMap: StringLongMap?,
    @JvmField val changes: PowerLevelChanges,
    @JvmField val optionalChanges: PowerLevelChanges?,
) : MessageKind()

/**
 * Four fixed singleton levels plus a custom level carrying its own string.
 */
abstract class LevelSetting

object LevelAll : LevelSetting()

object LevelMentions : LevelSetting()

object LevelKeywords : LevelSetting()

object LevelOff : LevelSetting()

class LevelCustom(@JvmField val value: String) : LevelSetting()

class RoomIdentifier(@JvmField val value: String)

/** The enum kinds the converter names (none used); INSTANCE is the serial kind of enums. */
enum class EnumKind {
    /**
     * The semicolon closes an empty constant list, which Kotlin needs before the companion can
     * follow.
     */
    ;

    companion object {
        /**
         * kotlinx.serialization's ENUM serial kind, exposed as a static field for Java callers.
         */
        @JvmField val INSTANCE: kotlinx.serialization.descriptors.SerialKind = kotlinx.serialization.descriptors.SerialKind.ENUM
    }
}
