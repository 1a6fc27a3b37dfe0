package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlin.coroutines.cancellation.CancellationException

// What the people parts (web-calls setting, presence) read and keep beside their first-commit files.

/** The web-calls setting's account data: {"enabled": bool}, beside whatever else it holds. */
object SettingJson {
    fun parseObject(json: String?): JsonObject? = parseJsonObject(json)

    /** [current] with "enabled" set to [enabled], its other fields kept. */
    fun withEnabled(current: String?, enabled: Boolean): String =
        JsonObject(parseObject(current).orEmpty() + ("enabled" to JsonPrimitive(enabled))).toString()
}

/** A web-calls value set here, and when, so that older account data does not undo it for two minutes. */
class CachedSetting(val time: Long, val enabled: Boolean)

/** The name WebCallsRepository gives toRequestError. */
object ErrorHandling {
    fun wrap(error: Throwable, login: Boolean) = toRequestError(error, login)
}

/** The web-calls switch as the settings show it: its value, and a change that saves it to the account. */
class CallSettings(private val repository: WebCallsRepository, private val scope: CoroutineScope) {
    val enabled: StateFlow<Boolean?> = repository.enabledFlow

    private val _error = MutableStateFlow<Throwable?>(null)

    /** How the last save of the switch failed, or null if it did not. */
    val error: StateFlow<Throwable?> = _error.asStateFlow()

    fun refresh() {
        scope.launch { repository.refreshSetting() }
    }

    fun setEnabled(enabled: Boolean) {
        scope.launch {
            _error.value = null
            try {
                repository.setEnabled(enabled)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _error.value = e
            }
        }
    }
}

/** The wall clock in epoch milliseconds, as PresenceManager reads it. */
fun interface ClockSource {
    operator fun invoke(): Long

    companion object {
        val Default = ClockSource { System.currentTimeMillis() }
    }
}

/** A user's presence as last read, and when it was read (null: none could be read). */
class CachedPresence(val checkedAt: Long, val presence: Presence?)

/** A network failure on the way to the homeserver: worth trying again soon. */
typealias TransientRequestException = java.io.IOException

val Presence.isOnline: Boolean get() = state == PresenceState.Active || state == PresenceState.Online

/** The lenient Json that PresenceManager reads a rate-limit answer with. */
object JsonParsers {
    val instance = Json { isLenient = true; ignoreUnknownKeys = true }

    fun parseObject(body: String?): JsonObject? = body?.let { runCatching { instance.parseToJsonElement(it) as? JsonObject }.getOrNull() }
}

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class ReadOnlyState<T>(@JvmField val X: StateFlow<T>) : Closer<T>, StateFlow<T> by X

fun <T> StateFlow<T>.asReadOnly(): Closer<T> = ReadOnlyState(this)

/**
 * The user search: the query, its results (exact matches first), whether a search runs and how the
 * last one failed, the people picked for a new group (by user id) and its name, and whether the
 * search's one-time action was sent.
 */
data class SearchState(
    val query: String,
    val results: List<UserProfile>,
    val loading: Boolean,
    val error: Exception?,
    val items: List<SearchItem>,
    val groupName: String,
    val started: Boolean,
) {
    companion object {
        /** copy for Java callers: each set mask bit (0 to 6) keeps that field. */
        @JvmStatic fun copy(state: SearchState, query: String?, results: List<UserProfile>?, loading: Boolean, error: Exception?,
                            items: List<SearchItem>?, groupName: String?, started: Boolean, mask: Int) = SearchState(
            if (mask and 1 != 0) state.query else query!!,
            if (mask and 2 != 0) state.results else results!!,
            if (mask and 4 != 0) state.loading else loading,
            if (mask and 8 != 0) state.error else error,
            if (mask and 16 != 0) state.items else items!!,
            if (mask and 32 != 0) state.groupName else groupName!!,
            if (mask and 64 != 0) state.started else started,
        )
    }
}

/** A person picked for a new group; the key is the user id. */
data class SearchItem(val key: String, val name: String?)

/** How StatusComponents.formatRelativeTime words a presence: online, away, last seen when, or unknown. */
sealed class LastSeen

object LastSeenOnline : LastSeen()

object LastSeenAway : LastSeen()

object LastSeenJustNow : LastSeen()

object LastSeenUnavailable : LastSeen()

class LastSeenMinutes(@JvmField val minutes: Int) : LastSeen()

class LastSeenHours(@JvmField val hours: Int) : LastSeen()

class LastSeenToday(@JvmField val timestamp: Long) : LastSeen()

class LastSeenYesterday(@JvmField val timestamp: Long) : LastSeen()

class LastSeenDate(@JvmField val timestamp: Long) : LastSeen()
