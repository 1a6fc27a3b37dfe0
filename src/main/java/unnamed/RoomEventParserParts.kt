package unnamed

import java.util.Locale
import kotlinx.serialization.json.Json

// What RoomEventParser builds and reads: room members, rate limits, presence, the mention being
// typed and the mention suggestions (a sequence pipeline over the members), and the lenient Json
// it parses with.

/** A room member: user id, display name (null when blank) and avatar (an mxc URL or null). */
data class Value(@JvmField val userId: String, @JvmField val displayName: String?, @JvmField val avatarUrl: String?)

/** The lounge's members as its manager keeps them. */
typealias RoomMemberSummary = Value

/** A room's send limits from its marker event: messages a minute and media bytes. */
class RateLimits(@JvmField val maxPerMinute: Int, @JvmField val maxMediaBytes: Long) {
    companion object {
        /** No limit (the rate limit is off below 1). */
        @JvmField val DEFAULT = RateLimits(0, 52428800L)
    }
}

/** The limits as ChatViewModel names them. */
typealias UploadLimits = RateLimits

enum class PresenceState { Active, Online, Away, Offline, Unknown }

/** A user's presence and when the user was last active (epoch ms). */
class Presence(@JvmField val state: PresenceState, @JvmField val lastActiveAt: Long?) {
    companion object {
        @JvmField val UNKNOWN = Presence(PresenceState.Unknown, null)
    }
}

/** A mention being typed: where its "@" is, and what follows it. */
open class MentionQuery(@JvmField val start: Int, @JvmField val query: String)

class MentionMatch(start: Int, query: String) : MentionQuery(start, query)

/** The mention pattern; find gives the match at the end of the text, if any. */
class MentionRegex(pattern: String) {
    private val regex = Regex(pattern)

    companion object {
        @JvmStatic fun find(pattern: MentionRegex, text: String): MatchResult2? = pattern.regex.find(text)?.let(::MatchResult2)
    }
}

class MatchResult2(private val match: MatchResult) {
    fun getGroupValues(): GroupList = GroupList(match.groupValues)
}

class GroupList(values: List<String>) : ArrayList<String>(values)

object NumberParser {
    @JvmStatic fun parseDoubleOrNull(text: String): Double? = text.toDoubleOrNull()
}

class JsonParseException(message: String?) : RuntimeException(message)

/** A Json made on first use (lazy). */
open class LazyJson(private val make: () -> Any?) {
    private val json by lazy { make() as Json }

    fun parseToJsonElement(text: String) = json.parseToJsonElement(text)
}

/** Another name of [LazyJson]. */
class Lazy2(make: () -> Any?) : LazyJson(make)

/** Values made on demand: kind 28 a lenient Json, 29 a member's user id (the key suggestions are told apart by). */
class Provider(private val kind: Int) : () -> Any?, mg2 {
    override fun invoke(): Any? = Json { isLenient = true; ignoreUnknownKeys = true }

    override fun b(value: Any?): Any? = (value as Value).userId
}

// The mention suggestions: the members, less the user, the service account and blocked users,
// once each, matching the query, with their read markers, sorted.

/** A sequence (kotlin.sequences.Sequence as the Java callers name it). */
interface ea6 : Sequence<Any?>

/** The items of a filtered sequence: those whose predicate answers as wanted. */
class h82(private val filtered: FilteredIterable) : Iterator<Any?> {
    private val source = filtered.source.iterator()
    private var next: Any? = null
    private var ready = false

    override fun hasNext(): Boolean {
        while (!ready && source.hasNext()) {
            val item = source.next()
            if ((filtered.predicate.b(item) as Boolean) == filtered.reversed) {
                next = item
                ready = true
            }
        }
        return ready
    }

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        ready = false
        return next
    }
}

/** A list as a sequence (kind 1). */
class IterableSequence(private val kind: Int, private val items: List<*>) : ea6 {
    override fun iterator(): Iterator<Any?> = items.iterator()
}

/** Members other than the user (roomId is the user's id), the service account and the blocked (kind 0). */
class MemberFilter(private val kind: Int, private val ownId: String, private val serviceId: String, private val blocked: Set<*>) : mg2 {
    override fun b(value: Any?): Any {
        val id = (value as Value).userId
        return id != ownId && id != serviceId && id !in blocked
    }
}

/** Each member once, by the key the selector gives (kind 0). */
class MemberCollector(private val source: ea6, private val key: mg2, private val kind: Int) : ea6 {
    override fun iterator(): Iterator<Any?> = source.distinctBy { key.b(it) }.iterator()
}

/** Members whose name or id contains the query (kind 9). */
class QueryFilter(private val query: String, private val kind: Int) : mg2 {
    override fun b(value: Any?): Any {
        val member = value as Value
        return member.userId.lowercase(Locale.ROOT).contains(query) || (member.displayName?.lowercase(Locale.ROOT)?.contains(query) ?: false)
    }
}

/** A member to mention and when the member last read (a read marker's time, if known). */
class Suggestion(@JvmField val member: Value, @JvmField val lastReadAt: Long?) {
    /** What the mention puts in the text: the user id. */
    fun label(): String = member.userId
}

/** A click on a suggestion. */
class SuggestionClick(@JvmField val target: Suggestion)

/** Makes a member's suggestion with its read marker (kind 1; now is the time of the query). */
class CallbackProvider(private val readMarkers: Map<*, *>, private val now: Long, private val kind: Int) : mg2 {
    override fun b(value: Any?): Any {
        val member = value as Value
        return Suggestion(member, (readMarkers[member.userId] as? Number)?.toLong())
    }
}

/** A sequence transformed item by item. */
class Mapper(private val source: ea6, private val transform: mg2) : ea6 {
    override fun iterator(): Iterator<Any?> = source.map { transform.b(it) }.iterator()

    companion object {
        /** A value paired with the key it answers (RequestResolver's results). */
        fun wrap(value: Any?, key: String): Pair<String, Any?> = key to value
    }
}

/** A sequence sorted by an ordering (kind 3). */
class Merger(private val kind: Int, private val source: ea6, private val ordering: Comparator<Any?>) : ea6 {
    override fun iterator(): Iterator<Any?> = source.sortedWith(ordering).iterator()
}

object SequenceUtils {
    @JvmStatic fun toList(sequence: ea6): List<Any?> = sequence.toList()
}

/** Suggestions by recency (kind 13): the most recently read first, never-read last. */
class SortKeyComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int =
        compareValues((b as Suggestion).lastReadAt ?: Long.MIN_VALUE, (a as Suggestion).lastReadAt ?: Long.MIN_VALUE)
}

/** An ordering that breaks its base's ties: kind 5 by display name, 4 by user id. */
class Ordering(private val kind: Int, private val base: Comparator<Any?>) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val first = base.compare(a, b)
        if (first != 0) return first
        val x = (a as Suggestion).member
        val y = (b as Suggestion).member
        return if (kind == 5) compareValues(x.displayName?.lowercase(Locale.ROOT), y.displayName?.lowercase(Locale.ROOT))
        else x.userId.compareTo(y.userId)
    }
}
