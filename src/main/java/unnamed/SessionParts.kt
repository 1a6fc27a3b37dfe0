package unnamed

import android.util.Log
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.Room

/** Where a session keeps what it caches (media files). */
class ClientConfig(val cacheDir: File) {
    /** Delivers an observer event to the observer the entry keys (DispatchTask, kind 24). */
    fun dispatch(event: ObserverEvent, entry: Map.Entry<*, *>) {
        (entry.key as? EventSink)?.deliver(event)
    }
}

/** Removes the session's saved record and store from this device. */
fun interface SessionHost {
    suspend fun deleteFiles()
}

/** Saves a choice the user made for this session (the saved record's flag). */
fun interface SessionEvents {
    suspend fun setFlag(enabled: Boolean)
}

/** Clears the session's login state on this device (a pending sign-in and its store). */
fun interface SessionSettings {
    suspend fun clear()
}

typealias LoadingState = LoadingStateValue

typealias SyncState = SyncServiceState

/** The room data a session's chats share: its client, scope, store directory and settings. */
class TimelineStore(val client: Client, val scope: CoroutineScope, val dataDir: File, val config: ClientConfig)

/** The client's view of the chats' receipts and members, shared by the chats of a session. */
class ChatRoomTimeline(val client: Client) {
    val ownUserId = client.userId()

    /** The own user id under the name the room-info callback reads it by (buildRoomSummary's self). */
    @JvmField val roomId = ownUserId

    /** The room summary the room-info callback publishes on each change of the room. */
    @JvmField val latestReceiptFlow = StateFlowRef<RoomSummary?>(null)

    /** The names of the members whose receipts are shown. */
    val memberNames = MutableStateFlow<List<String>>(emptyList())

    /** The users whose receipts are not shown. */
    val hiddenUserIds = MutableStateFlow<Set<String>>(emptySet())

    /** Guards [store]: its items are read and changed under it. */
    @JvmField val lock = Any()

    /** The chats' mapped timeline items. */
    @JvmField val store = TimelineItems()

    /** Maps an item of the SDK's timeline to the chats' item, by its unique id. */
    @JvmField val itemMapper = TimelineItemMapper { PushToken(it.uniqueId()) }
}

/** The rooms the user has joined, as the homeserver reports them, so that callers can wait for a new one. */
class RoomUpdates(private val httpClient: ClientFactory, private val scope: CoroutineScope, private val userId: String) {
    val joinedRooms = MutableStateFlow<Set<String>>(emptySet())

    /** When each member last read the room (user id to time), as the mention suggestions read them. */
    @JvmField val readMarkers = ReadOnlyState(MutableStateFlow<Map<String, Long>>(emptyMap()))

    /** A server out of reach leaves the list empty for now (awaitRoom asks again). */
    fun start() {
        scope.launch {
            try {
                refresh()
            } catch (e: IOException) {
                Log.w("RoomUpdates", "joined rooms not fetched: ${e.javaClass.simpleName}")
            }
        }
    }

    private suspend fun refresh() {
        val response = httpClient.request("GET", listOf("v3", "joined_rooms"))
        if (response.status !in 200..299) return
        val rooms = runCatching { Json.parseToJsonElement(response.body).jsonObject["joined_rooms"] as? JsonArray }.getOrNull() ?: return
        joinedRooms.value = rooms.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.toSet()
    }

    /** Returns once [roomId] is among the joined rooms, asking the homeserver again until then. */
    suspend fun awaitRoom(roomId: String) {
        while (roomId !in joinedRooms.value) {
            refresh()
            if (roomId in joinedRooms.value) return
            delay(POLL_MS)
        }
    }

    private companion object {
        const val POLL_MS = 500L
    }
}

/** Refreshes the own profile once the first sync has run, when the account data it brings is in. */
class AccountDataManager(
    client: Client,
    syncService: SyncService,
    userId: String,
    dataDir: File,
    private val store: TimelineStore,
    private val refreshProfile: suspend () -> Unit,
    isBlocked: suspend (String) -> Boolean,
) {
    @Volatile private var refreshed = false

    private val watch = syncService.state { state ->
        if (state == SyncServiceState.Running && !refreshed) {
            refreshed = true
            store.scope.launch { refreshProfile() }
        }
    }

    fun stop() = watch.cancel()
}

/** The homeserver's endpoints outside the client-server paths, and the OpenID token of the user. */
class HomeserverService(private val httpClient: ClientFactory, private val homeserver: String, private val userId: String, private val accessToken: () -> String) {
    suspend fun requestOpenIdToken(): OpenIdToken {
        val response = httpClient.request("POST", listOf("v3", "user", userId, "openid", "request_token"), null, "{}")
        if (response.status !in 200..299) throw RequestError.fromBody(response.status, response.body)
        val json = Json.parseToJsonElement(response.body).jsonObject
        fun text(key: String) = (json[key] as? JsonPrimitive)?.contentOrNull ?: throw InvalidResponseError("no $key in OpenID token", null)
        return OpenIdToken(text("access_token"), text("token_type"), text("matrix_server_name"), (json["expires_in"] as? JsonPrimitive)?.longOrNull ?: 0L)
    }

    /** The LiveKit JWT service URLs of .well-known/matrix/client's rtc_foci, or null when it names none. */
    suspend fun fetchFocusUrls(): List<String>? {
        val response = MatrixHttpClient.execute(
            NetworkRequest(ClientFactory.TIMEOUT_MS, "GET", homeserver.trimEnd('/') + "/.well-known/matrix/client", null, mapOf("Authorization" to "Bearer ${accessToken()}")),
        )
        if (response.status !in 200..299) return null
        val foci = runCatching { Json.parseToJsonElement(response.body).jsonObject["org.matrix.msc4143.rtc_foci"] as? JsonArray }.getOrNull() ?: return null
        return foci.mapNotNull { focus ->
            val entry = focus as? JsonObject ?: return@mapNotNull null
            if ((entry["type"] as? JsonPrimitive)?.contentOrNull != "livekit") null else (entry["livekit_service_url"] as? JsonPrimitive)?.contentOrNull
        }.ifEmpty { null }
    }
}

/** RoomVersions under the names MatrixSession gives its two parts. */
object RoomCapabilities {
    fun parse(body: String): String? = RoomVersions.getDefaultRoomVersion(body)

    @Suppress("UNCHECKED_CAST")
    fun eventPowerLevels(version: String?) = RoomVersions.getDefaultPowerLevels(version) as Map<String, Int>
}
