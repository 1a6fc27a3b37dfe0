package unnamed

import android.util.Log
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import org.gallarel.rustcomponents.sdk.Client

/**
 * Manages the lounge Matrix room.
 */
class LoungeRoomManager(
    private val client: Client,
    val httpClient: ClientFactory,
    val scope: CoroutineScope,
    roomAlias: String,
    val roomStateFlow: StateFlow<RoomSnapshot>
) {

    /**
     * Keeps what follows the first ':' of the alias, e.g. "#room:example.org" gives "example.org".
     */
    private val roomId: String = roomAlias.substringAfter(':', "")

    /**
     * With the example above this is "#lounge:example.org".
     */
    private val loungeAlias = "#lounge:$roomId"

    private val loungeRefFlow =
        MutableStateFlow<LoungeRefInitial>(LoungeRefInitial.Unknown)

    val loungeRefState: StateFlow<LoungeRefInitial> = loungeRefFlow.asStateFlow()

    /** Members of the lounge room, filled by syncing the room. */
    private val membersFlow = MutableStateFlow<List<RoomMemberSummary>>(emptyList())
    val membersState: StateFlow<List<RoomMemberSummary>> = membersFlow.asStateFlow()

    /** The members, as the mention suggestions read them. */
    @JvmField val rooms = ReadOnlyState(membersState)

    /** What the members' sync found. */
    fun setMembers(members: List<RoomMemberSummary>) {
        membersFlow.value = members
        lastSyncMillis = System.currentTimeMillis()
    }

    /** Syncs the members when they are due (the mention suggestions ask before reading them). */
    fun refresh() = syncLoungeRoom()

    private val mutex = Mutex()
    private var resolveJob: Job? = null

    /** Last sync of the lounge room (epoch ms), to limit its frequency. */
    @Volatile private var lastSyncMillis: Long = 0L

    /** Sync in progress in the background — avoids launching several at once. */
    @Volatile private var syncJob: Job? = null

    /**
     * Resolves the alias via the Matrix CLIENT API (directory) to get the room id,
     * then reads the `ms.ct.kilogram.lounge` state to validate that it comes from
     * the service account. On failure, a retry is launched in the background.
     * Idempotent and concurrency-safe.
     */
    suspend fun resolveLoungeRoom() {
        // Mutex is not reentrant, so a retry launched below waits here until this attempt has
        // released the lock.
        mutex.withLock {
            try {
                val response = httpClient.request("GET", listOf("v3", "directory", "room", loungeAlias))
                // A missing alias is a definite answer: it is stored as Absent and is not retried.
                if (response.code == 404) {
                    loungeRefFlow.value = LoungeRefInitial.Absent
                    return@withLock
                }
                val roomIdStr = TsUtil.parseAliasBody(response.body)?.get("room_id")?.let { JsonValues.stringOrNull(it) }
                    ?: throw toHttpException("resolve alias", response)
                if (response.code != 200) throw toHttpException("resolve alias", response)

                // Validates that the room state is from the service account.
                val markerResp = httpClient.request(
                    "GET",
                    listOf("v3", "rooms", roomIdStr, "state", "ms.ct.kilogram.lounge", ""),
                    Collections.singletonMap("format", "event")
                )
                // A marker is read only from a 200 response; any other status leaves it null.
                val marker = if (markerResp.code == 200)
                    RoomEventParser.parseRateLimits(markerResp.body, roomId) else null
                // A room that answers 200 without a valid marker is treated as if absent. A
                // non-200 marker response still connects, with a null marker.
                if (markerResp.code == 200 && marker == null) {
                    // The #lounge exists but has no marker of the service account: ignore it.
                    Log.w("KgLounge", "#lounge has no marker of the service account: ignored")
                    loungeRefFlow.value = LoungeRefInitial.Absent
                    return@withLock
                }
                loungeRefFlow.value = ConnectedState(roomIdStr, marker)
                Log.i("KgLounge", "lounge ${if (marker != null) "found" else "found (marker not readable yet)"}")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("KgLounge", "lounge not resolved: ${e.javaClass.simpleName}")
                // At most one background retry is active at a time; it starts at once, with no
                // delay.
                if (resolveJob?.isActive != true) {
                    resolveJob = scope.launch { resolveLoungeRoom() }
                }
            }
        }
    }

    /**
     * Gets the lounge room through its alias and returns its id, **without** touching [loungeRefFlow].
     */
    suspend fun resolveRoomId(): String {
        val id = try {
            // Only the id is needed: the room handle is closed right away.
            client.joinRoomByIdOrAlias(loungeAlias, emptyList()).use { handle ->
                handle.id()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: MatrixException) {
            // A missing alias surfaces as NullResultException; other Matrix errors are mapped as
            // usual.
            if (e.errorCode == "M_NOT_FOUND") throw NullResultException() else throw e.toRequestError(false)
        } catch (e: Exception) {
            throw e.toRequestError(false)
        }
        // Forces the next sync of the members.
        lastSyncMillis = 0L
        scope.launch { syncLoungeRoom() }
        return id
    }

    // ---- Membership of the service account ----

    fun isJoinedTo(snapshot: RoomSnapshot): Boolean {
        // Returns false until resolution has produced a ConnectedState with a room id.
        val connected = loungeRefFlow.value as? ConnectedState ?: return false
        val roomId = connected.roomId ?: return false
        val ownUserId = runCatching { client.userId() }.getOrNull() ?: return false
        return snapshot.members.any { it.userId == ownUserId && it.membership == Membership.Joined }
    }

    /** Leaves the lounge room. */
    suspend fun leaveLounge() {
        val connected = loungeRefFlow.value as? ConnectedState ?: return
        val roomId = connected.roomId ?: return
        try {
            val room = client.getRoom(roomId) ?: throw NullResultException()
            room.use { it.leave() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw e.toRequestError(false)
        }
        // Local state is cleared only after the leave call returned without an exception.
        membersFlow.value = emptyList()
        lastSyncMillis = 0L
    }

    // ---- Room Synchronization ----

    /**
     * If we're joined to the lounge and its member list is empty or older than
     * five minutes, starts a background sync, unless one is already running.
     */
    fun syncLoungeRoom() {
        val connected = loungeRefFlow.value as? ConnectedState
        if (connected != null && isJoinedTo(roomStateFlow.value)) {
            val job = syncJob
            // Needs no active sync job, and either at least 300000 ms (five minutes) since the
            // last sync or an empty member list.
            if ((job == null || !job.isActive)
                && (System.currentTimeMillis() - lastSyncMillis >= 300_000L || membersFlow.value.isEmpty())
            ) {
                // The sync uses the ConnectedState read at launch, even if the flow changes later.
                syncJob = scope.launch { LoungeMembersSync.run(this@LoungeRoomManager, connected) }
            }
        }
    }

    /**
     * Returns the push rule for this room, and thus its notification level.
     * Always the global ruleset (no device scope).
     */
    @Throws(RequestException::class)
    suspend fun fetchNotificationLevel(): NotificationLevel {
        val connected = loungeRefFlow.value as? ConnectedState ?: return NotificationLevel.All
        val rid = connected.roomId ?: return NotificationLevel.All
        val response = httpClient.request("GET", listOf("v3", "pushrules", "global", "room", rid))
        // No rule for the room means the account default, reported as All.
        if (response.code == 404) return NotificationLevel.All
        if (response.code != 200) throw toHttpException("push rule", response)
        val root = RoomEventParser.parseJsonObject(response.body) ?: return NotificationLevel.All
        // A missing "enabled" counts as enabled. A disabled rule has no effect, so the level is
        // All.
        val enabled = (root.get("enabled") as? JsonPrimitive)?.booleanOrNull ?: true
        if (!enabled) return NotificationLevel.All
        val actions = root.get("actions") as? JsonArray
        // Any "notify" action means All; for example `actions: []` yields MentionsOnly.
        val notifies = actions?.any { (it as? JsonPrimitive)?.contentOrNull == "notify" } ?: false
        return if (notifies) NotificationLevel.All else NotificationLevel.MentionsOnly
    }

    /**
     * Creates, replaces or removes the room push rule,
     * according to the chosen level. The rule is global (applies to all
     * clients of the account). MentionsOnly level: `actions: []`. All: the rule
     * is removed (return to the account's default behavior).
     */
    @Throws(RequestException::class)
    suspend fun setNotificationLevel(level: NotificationLevel) {
        val connected = loungeRefFlow.value as? ConnectedState ?: return
        val rid = connected.roomId ?: return
        // Global ruleset, no device scope (see fetchNotificationLevel).
        val response = when (level) {
            NotificationLevel.All ->
                httpClient.request("DELETE", listOf("v3", "pushrules", "global", "room", rid))
            NotificationLevel.MentionsOnly ->
                httpClient.request("PUT", listOf("v3", "pushrules", "global", "room", rid), body = "{\"actions\":[]}")
        }
        // For All, a 404 from DELETE means no rule existed, which is already the wanted state.
        if (response.code != 200 && !(level == NotificationLevel.All && response.code == 404)) {
            throw toHttpException("push rule", response)
        }
        Log.i("KgLounge", "lounge notifications: $level")
    }

    /** Maps a failed Matrix HTTP response to the matching [RequestException]. */
    fun toHttpException(what: String, response: HttpResponse): RequestException {
        val body = response.body
        val code = response.code
        val errcode = TsUtil.parseError(body).errcode
        // Rate limiting is checked first, by errcode or by HTTP 429, so it wins over a 403.
        if (errcode == "M_LIMIT_EXCEEDED" || code == 429) {
            return RateLimitedException()
        }
        if (errcode == "M_FORBIDDEN" || code == 403) {
            return ForbiddenException("$what: $errcode", null)
        }
        return HttpStatusException("$what: HTTP $code ${errcode ?: ""}", null)
    }
}
