// Stand-in for the native matrix_sdk_ffi library: the sync service (a /sync loop) and the room list
// service, which report to the bindings' callback classes through the listener handles they gave.
package stubs.sdk

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonObject
import org.gallarel.rustcomponents.sdk.ConverterHelper
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomListEntriesConverter
import org.gallarel.rustcomponents.sdk.RoomListLoadingStateConverter
import org.gallarel.rustcomponents.sdk.SyncServiceStateConverter
import org.gallarel.rustcomponents.sdk.`uniffiCallbackInterfaceRoomListEntriesListener$onUpdate`
import org.gallarel.rustcomponents.sdk.`uniffiCallbackInterfaceRoomListLoadingStateListener$onUpdate`
import org.gallarel.rustcomponents.sdk.`uniffiCallbackInterfaceSyncServiceStateObserver$onUpdate`
import unnamed.RoomListEntriesDynamicFilterKind
import unnamed.RoomListEntriesListenerHandles
import unnamed.RoomListEntriesUpdate
import unnamed.RoomListLoadingState
import unnamed.RoomListLoadingStateListenerHandles
import unnamed.SyncServiceState
import unnamed.SyncServiceStateObserverHandleMap

/** A subscription of the library; cancel ends it. */
class EngineTask(val cancel: () -> Unit)

/** A room of the client, as a Room object of the bindings reaches it. */
class EngineRoom(val client: EngineClient, val id: String) {
    val state get() = client.room(id) ?: throw unnamed.ClientError("M_NOT_FOUND", "Room $id is not known to the client")

    private val path get() = "rooms/${Api.encode(id)}"

    fun membership(): unnamed.Membership = when (state.membership) {
        "invite" -> unnamed.Membership.Invited
        "leave" -> unnamed.Membership.Left
        "knock" -> unnamed.Membership.Knocked
        "ban" -> unnamed.Membership.Banned
        else -> unnamed.Membership.Joined
    }

    fun sendText(text: String): String =
        client.sendRaw(id, mapOf("type" to "m.room.message", "content" to mapOf("msgtype" to "m.text", "body" to text)), "kg${System.nanoTime()}").eventId

    fun setDirectoryVisibility(visibility: unnamed.RoomDirectoryVisibility) {
        client.api.put("directory/list/room/${Api.encode(id)}", json("visibility" to visibility.value))
    }

    /** The state events of [type]: for member events, the member, name, avatar, membership and power level. */
    fun stateEvents(type: String): List<unnamed.MemberStateEvent> {
        val room = state
        val power = room.content("m.room.power_levels")
        return room.state.filterKeys { it.first == type }.map { (key, event) ->
            val content = event.obj("content")
            val userId = if (type == "m.room.member") key.second else event.str("sender")!!
            unnamed.MemberStateEvent(
                userId, content?.str("displayname"), content?.str("avatar_url"),
                content?.str("membership")?.let { membershipState(it) },
                (power?.obj("users")?.long(userId) ?: power?.long("users_default"))?.let { unnamed.PowerLevel(it) },
            )
        }
    }

    fun member(userId: String): unnamed.RoomMember {
        val content = state.member(userId) ?: throw unnamed.ClientError("M_NOT_FOUND", "$userId is not a member of $id")
        return unnamed.RoomMember(userId, content.str("displayname"), content.str("avatar_url"), when (content.str("membership")) {
            "join" -> unnamed.Membership.Joined
            "invite" -> unnamed.Membership.Invited
            "ban" -> unnamed.Membership.Banned
            "knock" -> unnamed.Membership.Knocked
            else -> unnamed.Membership.Left
        })
    }

    fun membersPager() = MembersPager(state.state.keys.filter { it.first == "m.room.member" }.map { member(it.second) })

    fun setTag(tag: String, on: Boolean) {
        val tags = "user/${Api.encode(client.userId)}/$path/tags/${Api.encode(tag)}"
        if (on) client.api.put(tags, json()) else client.api.send("DELETE", tags, emptyMap(), null)
    }

    /** Tells the listener who declines (a decline event relating to [eventId]) until the task is cancelled. */
    fun watchDeclines(eventId: String, listener: Long): EngineTask {
        var seen = state.timeline.size
        val watcher = { ->
            val events = state.timeline
            events.drop(seen).also { seen = events.size }
                .filter { it.str("type")?.endsWith("rtc.decline") == true && it.obj("content")?.obj("m.relates_to")?.str("event_id") == eventId }
                .forEach { (unnamed.CallDeclineListenerConverter.handleMap.get(listener) as unnamed.CallDeclineForwarder).target.declined(it.str("sender") ?: "") }
        }
        client.changeListeners += watcher
        return EngineTask {
            client.changeListeners -= watcher
            unnamed.CallDeclineListenerConverter.handleMap.free(listener)
        }
    }

    /**
     * The room's latest message-like event, as the room list shows it: an edit or a redaction is not one, but the event it
     * targets shows its latest edit, or shows as deleted.
     */
    fun latestEvent(): unnamed.LatestEventValue {
        val timeline = state.timeline
        val event = timeline.lastOrNull { it.str("state_key") == null && it.str("type") != "m.room.redaction" && replaced(it) == null }
            ?: return unnamed.NoLatestEvent
        val id = event.str("event_id")
        val sender = event.str("sender") ?: ""
        val redacted = event.obj("unsigned")?.obj("redacted_because") != null ||
            timeline.any { it.str("type") == "m.room.redaction" && (it.str("redacts") ?: it.obj("content")?.str("redacts")) == id }
        val content = timeline.lastOrNull { replaced(it) == id }?.obj("content")?.obj("m.new_content") ?: event.obj("content") ?: JsonObject(emptyMap())
        return unnamed.RemoteLatestEvent(
            event.long("origin_server_ts") ?: 0L, sender, sender == client.session?.userId,
            unnamed.ReadySenderProfile(state.member(sender)?.str("displayname")),
            when {
                redacted -> unnamed.MsgLikeMessageType(unnamed.MsgLikeContent(unnamed.RedactedEventContent))
                event.str("type") == "m.room.message" -> messageLike(content)
                else -> unnamed.OtherMessageType(event.str("type") ?: "")
            },
        )
    }

    /** The event an edit (an m.replace relation) replaces; null for other events. */
    private fun replaced(event: JsonObject) =
        event.obj("content")?.obj("m.relates_to")?.takeIf { it.str("rel_type") == "m.replace" }?.str("event_id")

    fun kick(userId: String) {
        client.api.post("$path/kick", json("user_id" to userId))
    }

    companion object {
        fun membershipState(value: String) = when (value) {
            "invite" -> unnamed.MembershipState.INVITE
            "leave" -> unnamed.MembershipState.LEAVE
            "ban" -> unnamed.MembershipState.BANNED
            "knock" -> unnamed.MembershipState.KNOCK
            else -> unnamed.MembershipState.JOIN
        }
    }
}

/** The members of a room, handed out a page at a time. */
class MembersPager(private val members: List<unnamed.RoomMember>) {
    private var next = 0

    /**
     * The page is always PAGE members here, whereas the library's members iterator takes the chunk
     * size as an argument of each next_chunk call; both give null once every member has been
     * handed out.
     */
    fun next(): List<unnamed.RoomMember>? = if (next >= members.size) null else members.subList(next, minOf(next + PAGE, members.size)).also { next += PAGE }

    companion object {
        const val PAGE = 100
    }
}

class EngineSync(val client: EngineClient) {
    @Volatile var state = SyncServiceState.Idle
    private val observers = CopyOnWriteArrayList<Long>()
    @Volatile private var running = false
    val roomListService by lazy { EngineRoomListService(client) }

    fun observe(listener: Long): EngineTask {
        observers += listener
        report(listener)
        return EngineTask {
            observers -= listener
            SyncServiceStateObserverHandleMap.handleMap.free(listener)
        }
    }

    private fun report(listener: Long) = Ffi.callback { out, status ->
        `uniffiCallbackInterfaceSyncServiceStateObserver$onUpdate`.INSTANCE.callback(listener, ConverterHelper.lower(SyncServiceStateConverter, state), out, status)
    }

    private fun changeState(state: SyncServiceState) {
        this.state = state
        observers.forEach(::report)
    }

    /** Syncs until stopped: the first sync at once, then long polls. */
    fun start() {
        if (running) return
        running = true
        changeState(SyncServiceState.Running)
        Thread({
            while (running) {
                try {
                    client.syncOnce(LONG_POLL_MS)
                    if (state != SyncServiceState.Running) changeState(SyncServiceState.Running)
                } catch (e: Exception) {
                    if (e is unnamed.ClientError && e.code == "M_UNKNOWN_TOKEN") client.reportAuthError()
                    if (running) changeState(if (e is java.io.IOException) SyncServiceState.Offline else SyncServiceState.Error)
                    Thread.sleep(RETRY_MS)
                }
            }
        }, "matrix-sdk-ffi-sync").apply { isDaemon = true }.start()
    }

    fun stop() {
        running = false
        changeState(SyncServiceState.Idle)
    }

    companion object {
        const val LONG_POLL_MS = 30_000L
        const val RETRY_MS = 2_000L
    }
}

class EngineRoomListService(val client: EngineClient) {
    val allRooms by lazy { EngineRoomList(client) }

    fun room(id: String) = EngineRoom(client, id).also { it.state }
}

/** The list of all rooms: its loading state and its filtered entries, reported to listeners. */
class EngineRoomList(val client: EngineClient) {
    private val loadingListeners = CopyOnWriteArrayList<Long>()
    private val entries = CopyOnWriteArrayList<EngineEntries>()

    init {
        client.changeListeners += {
            loadingListeners.forEach(::reportLoading)
            entries.forEach { it.reset() }
        }
    }

    fun loadingState(): RoomListLoadingState =
        if (client.since == null) RoomListLoadingState.NotLoaded else RoomListLoadingState.Loaded(client.rooms().size.toUInt())

    fun observeLoading(listener: Long): EngineTask {
        loadingListeners += listener
        return EngineTask {
            loadingListeners -= listener
            RoomListLoadingStateListenerHandles.handleMap.free(listener)
        }
    }

    private fun reportLoading(listener: Long) = Ffi.callback { out, status ->
        `uniffiCallbackInterfaceRoomListLoadingStateListener$onUpdate`.INSTANCE.callback(listener, ConverterHelper.lower(RoomListLoadingStateConverter, loadingState()), out, status)
    }

    fun entries(pageSize: Int, listener: Long) = EngineEntries(this, pageSize, listener).also {
        entries += it
        it.reset()
    }

    fun remove(subscription: EngineEntries) {
        entries -= subscription
        RoomListEntriesListenerHandles.handleMap.free(subscription.listener)
    }
}

/** One entries subscription: each change resets the listener's list to the filtered rooms. */
class EngineEntries(val list: EngineRoomList, private val pageSize: Int, val listener: Long) {
    @Volatile var filter: RoomListEntriesDynamicFilterKind = RoomListEntriesDynamicFilterKind.All(emptyList())

    private fun accepts(kind: RoomListEntriesDynamicFilterKind, room: RoomState): Boolean = when (kind) {
        is RoomListEntriesDynamicFilterKind.All -> kind.filters.all { accepts(it, room) }
        is RoomListEntriesDynamicFilterKind.NonLeft -> room.membership != "leave"
        is RoomListEntriesDynamicFilterKind.NonSpace -> room.content("m.room.create")?.str("type") != "m.space"
    }

    fun reset() {
        // Only the first pageSize matching rooms are listed, and each change sends one Reset of
        // all of them. The library instead reports room list changes as incremental diffs (append,
        // insert, set, remove) and grows the list a page at a time.
        val rooms = list.client.rooms().filter { accepts(filter, it) }.take(pageSize).map { Room(Ffi.insert(EngineRoom(list.client, it.id))) }
        val update = ConverterHelper.lower(RoomListEntriesConverter, listOf(RoomListEntriesUpdate.Reset(rooms)))
        rooms.forEach { it.destroy() }
        Ffi.callback { out, status -> `uniffiCallbackInterfaceRoomListEntriesListener$onUpdate`.INSTANCE.callback(listener, update, out, status) }
    }
}

