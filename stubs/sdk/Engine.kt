// Stand-in for the native matrix_sdk_ffi library: the client engine. It holds a session with the
// homeserver, syncs (/sync) into an in-memory view of the rooms and account data, and reports
// changes to the room lists, sync observers and other listeners the bindings registered.
package stubs.sdk

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.gallarel.rustcomponents.sdk.ConverterHelper
import unnamed.ClientError
import unnamed.MembershipState
import unnamed.RoomEncryption
import unnamed.RoomHero
import unnamed.RoomMember
import unnamed.Session
import unnamed.ar5

/** What the client knows of one room from sync. */
class RoomState(val id: String) {
    var membership = "join"
    val state = HashMap<Pair<String, String>, JsonObject>()
    val timeline = ArrayList<JsonObject>()
    var heroes: List<String> = emptyList()
    var joinedCount = 0L
    var notificationCount = 0L
    var highlightCount = 0L
    var prevBatch: String? = null
    val accountData = HashMap<String, JsonObject>()
    /** Each member's read receipt (m.read): the event it is at. */
    val receipts = HashMap<String, String>()

    fun content(type: String, stateKey: String = ""): JsonObject? = state[type to stateKey]?.obj("content")

    fun member(userId: String) = content("m.room.member", userId)

    val lastActivity get() = timeline.lastOrNull()?.long("origin_server_ts") ?: 0L
}

/** What a ClientBuilder gathers. */
class EngineBuilder {
    var homeserver: String? = null
    /** The session delegate's listener handle, if the app gave one. */
    var sessionDelegate: Long? = null
    var dataDir: java.io.File? = null
    var cacheDir: java.io.File? = null

    /** A client of the homeserver: a URL as given, else the server name's https:// address. */
    fun build(): EngineClient {
        val server = homeserver ?: throw ClientError(null, "No homeserver given")
        return EngineClient(Api(if ("://" in server) server else "https://$server"), sessionDelegate).also {
            it.dataDir = dataDir
            it.cacheDir = cacheDir
        }
    }
}

class EngineClient(val api: Api, private val sessionDelegate: Long? = null) {
    @Volatile var session: Session? = null
    @Volatile var ownDisplayName: String? = null
    @Volatile var loginType: unnamed.LoginType.SessionLogin = unnamed.LoginType.Password
    @Volatile var mediaPolicy: unnamed.Timeout? = null

    /** Where the client's store and its media cache are (the app's session paths). */
    var dataDir: java.io.File? = null
    var cacheDir: java.io.File? = null

    /** Empties the media cache when its policy keeps nothing (a zero size or age). */
    fun cleanMediaCache() {
        val policy = mediaPolicy
        // Only a zero size or a zero age empties the cache, and then it deletes everything in it;
        // any other policy removes nothing here, whereas the real SDK's media retention policy
        // evicts the entries that are past its size or age limit.
        if (policy?.maxCacheSize == java.time.Duration.ZERO || policy?.lastAccessExpiry == java.time.Duration.ZERO) {
            cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        }
    }
    /** The notification handlers' listener handles, told of each event sync brings after the first. */
    val notificationHandlers = CopyOnWriteArrayList<Long>()
    val syncService by lazy { EngineSync(this) }
    private val lock = Any()
    /**
     * The rooms, the account data and the since token are kept only in memory here, so each new
     * client starts with a full initial sync. The real SDK keeps them in its store under the
     * session paths.
     */
    private val rooms = LinkedHashMap<String, RoomState>()
    private val accountData = HashMap<String, JsonObject>()
    @Volatile var since: String? = null

    /** Called after each sync that changed something: the room lists, the account-data watchers. */
    val changeListeners = CopyOnWriteArrayList<() -> Unit>()

    val userId get() = session?.userId ?: throw ClientError(null, "The client is not logged in")

    fun restore(session: Session) {
        api.accessToken = session.accessToken
        this.session = session
        sessionDelegate?.let { delegate ->
            Ffi.callback { out, status ->
                org.gallarel.rustcomponents.sdk.`uniffiCallbackInterfaceClientSessionDelegate$saveSessionInKeychain`.INSTANCE.callback(
                    delegate, ConverterHelper.lower(org.gallarel.rustcomponents.sdk.SessionConverter, session), out, status,
                )
            }
        }
    }

    /** Logs in with a password (m.login.password) or a login token (m.login.token). */
    fun login(type: String, credentials: Map<String, Any?>, deviceName: String?): Session {
        val body = api.post("login", json("type" to type, "initial_device_display_name" to deviceName, *credentials.toList().toTypedArray()))
        val session = Session(body.str("access_token")!!, body.str("refresh_token"), body.str("user_id")!!, body.str("device_id")!!, api.homeserver)
        restore(session)
        return session
    }

    fun rooms(): List<RoomState> = synchronized(lock) { rooms.values.sortedByDescending { it.lastActivity } }

    fun room(id: String): RoomState? = synchronized(lock) { rooms[id] }

    fun accountData(type: String): JsonObject? = synchronized(lock) { accountData[type] }

    fun directRoomIds(): Map<String, String> =
        accountData("m.direct")?.entries?.flatMap { (user, ids) -> (ids as? JsonArray).orEmpty().mapNotNull { it.string?.let { id -> id to user } } }?.toMap().orEmpty()

    /** One /sync; true when it brought anything. */
    fun syncOnce(timeoutMs: Long): Boolean {
        // This is a plain /sync long poll, whereas the real library's sync service and room lists
        // run on sliding sync.
        val body = api.get("sync", mapOf("since" to since, "timeout" to if (since == null) "0" else "$timeoutMs"))
        val fresh = ArrayList<Pair<String, JsonObject>>()
        val changed = synchronized(lock) { apply(body, fresh) }
        // Every event from another sender after the first sync is reported to the notification
        // handlers, with no push-rule evaluation; the real SDK's notifications follow the
        // account's push rules.
        if (since != null) fresh.filter { it.second.str("sender") != session?.userId }.forEach { (roomId, event) -> notify(roomId, event) }
        since = body.str("next_batch")
        if (changed) changeListeners.forEach { it() }
        return changed
    }

    private fun notify(roomId: String, event: JsonObject) {
        val item = notificationItem(this, roomId, event)
        for (handler in notificationHandlers) Ffi.callback { out, status ->
            org.gallarel.rustcomponents.sdk.`uniffiCallbackInterfaceSyncNotificationListener$onNotification`.INSTANCE.callback(
                handler, ConverterHelper.lower(org.gallarel.rustcomponents.sdk.NotificationItemConverter, item),
                ConverterHelper.lower(org.gallarel.rustcomponents.sdk.TextConverter, roomId), out, status,
            )
        }
    }

    private fun apply(body: JsonObject, fresh: MutableList<Pair<String, JsonObject>>): Boolean {
        var changed = since == null
        body.obj("account_data")?.get("events")?.let { events ->
            for (event in events as JsonArray) {
                val e = event.jsonObject
                accountData[e.str("type")!!] = e.obj("content") ?: JsonObject(emptyMap())
                changed = true
            }
        }
        (body.obj("to_device")?.get("events") as? JsonArray)?.forEach { event -> toDeviceWatchers.forEach { it(event.jsonObject) } }
        val joined = body.obj("rooms")
        for ((kind, membership) in listOf("join" to "join", "invite" to "invite", "leave" to "leave")) {
            for ((id, value) in joined?.obj(kind).orEmpty()) {
                val sync = value.jsonObject
                val room = rooms.getOrPut(id) { RoomState(id) }
                room.membership = membership
                val stateEvents = (sync.obj("state") ?: sync.obj("invite_state"))?.get("events") as? JsonArray
                stateEvents?.forEach { addState(room, it.jsonObject) }
                sync.obj("timeline")?.let { timeline ->
                    if (room.prevBatch == null) room.prevBatch = timeline.str("prev_batch")
                    (timeline["events"] as? JsonArray)?.forEach { event ->
                        val e = event.jsonObject
                        // Timeline events are kept as the server sent them, so an m.room.encrypted
                        // event stays encrypted here, unlike the real SDK, which decrypts it with
                        // its Megolm keys.
                        room.timeline += e
                        fresh += id to e
                        addState(room, e)
                    }
                }
                sync.obj("summary")?.let { summary ->
                    (summary["m.heroes"] as? JsonArray)?.let { heroes -> room.heroes = heroes.mapNotNull { it.string } }
                    summary.long("m.joined_member_count")?.let { room.joinedCount = it }
                }
                sync.obj("unread_notifications")?.let {
                    room.notificationCount = it.long("notification_count") ?: 0
                    room.highlightCount = it.long("highlight_count") ?: 0
                }
                (sync.obj("account_data")?.get("events") as? JsonArray)?.forEach { event ->
                    val e = event.jsonObject
                    room.accountData[e.str("type")!!] = e.obj("content") ?: JsonObject(emptyMap())
                }
                (sync.obj("ephemeral")?.get("events") as? JsonArray)?.map { it.jsonObject }?.filter { it.str("type") == "m.receipt" }?.forEach { e ->
                    for ((eventId, types) in e.obj("content").orEmpty()) types.jsonObject.obj("m.read")?.keys?.forEach { room.receipts[it] = eventId }
                }
                changed = true
            }
        }
        return changed
    }

    private fun addState(room: RoomState, event: JsonObject) {
        val stateKey = event.str("state_key") ?: return
        room.state[event.str("type")!! to stateKey] = event
        if (event.str("type") == "m.room.member" && stateKey == session?.userId) {
            room.content("m.room.member", stateKey)?.str("membership")?.let { room.membership = it }
        }
    }

    fun profile(userId: String): unnamed.SdkUserProfile {
        val body = api.get("profile/${Api.encode(userId)}")
        if (userId == session?.userId) ownDisplayName = body.str("displayname")
        return unnamed.SdkUserProfile(userId, body.str("displayname"), body.str("avatar_url"))
    }

    /** Logs in with the loginToken of an SSO callback URL. */
    fun loginWithCallback(callbackUrl: String) {
        val token = java.net.URI(callbackUrl).rawQuery?.split("&")?.firstOrNull { it.startsWith("loginToken=") }?.substringAfter("=")
            ?: throw ClientError(null, "The callback URL holds no login token")
        login("m.login.token", mapOf("token" to java.net.URLDecoder.decode(token, Charsets.UTF_8)), null)
        loginType = unnamed.LoginType.Native
    }

    fun logout() {
        api.post("logout")
        api.accessToken = null
        session = null
    }

    /** The client delegates' listener handles, told of authentication failures. */
    val delegates = CopyOnWriteArrayList<Long>()

    /** Tells the client delegates the session's token was refused. */
    fun reportAuthError() = delegates.forEach { delegate ->
        Ffi.callback { out, status -> org.gallarel.rustcomponents.sdk.`uniffiCallbackInterfaceClientDelegate$didReceiveAuthError`.INSTANCE.callback(delegate, 0, out, status) }
    }

    fun delegate(listener: Long): EngineTask {
        delegates += listener
        return EngineTask {
            delegates -= listener
            unnamed.ClientDelegateHandles.handleMap.free(listener)
        }
    }

    fun dmRoom(userId: String): String? = directRoomIds().entries.firstOrNull { it.value == userId && room(it.key)?.membership == "join" }?.key

    /** Joins a room by id or alias; its id. */
    fun join(roomIdOrAlias: String, serverNames: List<String>): String {
        val body = api.send("POST", "join/${Api.encode(roomIdOrAlias)}", mapOf("server_name" to serverNames.firstOrNull()), JsonObject(emptyMap()))
        return body.str("room_id")!!.also { awaitRoom(it) }
    }

    fun leave(roomId: String) {
        api.post("rooms/${Api.encode(roomId)}/leave")
    }

    fun createRoom(params: unnamed.CreateRoomParameters): String {
        val initialState = listOfNotNull(
            json("type" to "m.room.encryption", "state_key" to "", "content" to json("algorithm" to "m.megolm.v1.aes-sha2")).takeIf { params.isEncrypted },
            params.historyVisibilityOverride?.let {
                json("type" to "m.room.history_visibility", "state_key" to "", "content" to json("history_visibility" to it.name.replace(Regex("([a-z])([A-Z])"), "$1_$2").lowercase()))
            },
        )
        val power = params.powerLevelContentOverride?.let {
            json("users_default" to it.usersDefault, "events_default" to it.eventsDefault, "state_default" to it.stateDefault, "ban" to it.ban, "kick" to it.kick,
                "redact" to it.redact, "invite" to it.invite, "users" to it.users.takeIf { u -> u.isNotEmpty() }, "events" to it.events.takeIf { e -> e.isNotEmpty() })
        }
        val body = api.post("createRoom", json(
            "name" to params.name, "topic" to params.topic, "is_direct" to params.isDirect, "invite" to params.invite,
            "visibility" to params.visibility.name.lowercase(), "preset" to params.preset.name.lowercase(),
            "initial_state" to initialState, "power_level_content_override" to power,
        ))
        val roomId = body.str("room_id")!!
        if (params.isDirect) params.invite?.forEach { markDirect(it, roomId) }
        return roomId.also { awaitRoom(it) }
    }

    /** Records the room as a direct chat with [userId] in m.direct. */
    private fun markDirect(userId: String, roomId: String) {
        val direct = accountData("m.direct").orEmpty().toMutableMap()
        direct[userId] = JsonArray(((direct[userId] as? JsonArray).orEmpty().mapNotNull { it.string } + roomId).distinct().map(::JsonPrimitive))
        setAccountData("m.direct", JsonObject(direct).toString())
    }

    /** Waits (a few seconds at most) until sync has brought the room. */
    private fun awaitRoom(roomId: String) {
        repeat(50) {
            if (room(roomId)?.membership == "join") return
            Thread.sleep(100)
        }
    }

    fun searchUsers(term: String, limit: Long): unnamed.SearchUsersResults {
        val body = api.post("user_directory/search", json("search_term" to term, "limit" to limit))
        val results = (body["results"] as? JsonArray).orEmpty().map { it.jsonObject }
            .map { unnamed.SdkUserProfile(it.str("user_id")!!, it.str("display_name"), it.str("avatar_url")) }
        return unnamed.SearchUsersResults(results, body["limited"] == JsonPrimitive(true))
    }

    fun setDisplayName(name: String) {
        api.put("profile/${Api.encode(userId)}/displayname", json("displayname" to name))
        ownDisplayName = name
    }

    fun whoami(): unnamed.WhoAmI {
        val body = api.get("account/whoami")
        return unnamed.WhoAmI(body.str("user_id")!!, body.str("device_id"), body["is_guest"] == JsonPrimitive(true), profile(body.str("user_id")!!).avatarUrl)
    }

    private fun member(userId: String, content: JsonObject?) = RoomMember(userId, content?.str("displayname"), content?.str("avatar_url"))

    fun members(roomId: String, limit: Int): unnamed.RoomMembersResult {
        val body = api.get("rooms/${Api.encode(roomId)}/members", mapOf("membership" to "join"))
        return unnamed.RoomMembersResult((body["chunk"] as? JsonArray).orEmpty().map { it.jsonObject }.take(limit).map { member(it.str("state_key")!!, it.obj("content")) })
    }

    fun ownMember(roomId: String): RoomMember =
        member(userId, api.get("rooms/${Api.encode(roomId)}/state/m.room.member/${Api.encode(userId)}"))

    /** Sends [event]'s "type" with its "content" under [txnId]. */
    fun sendRaw(roomId: String, event: Map<String, Any?>, txnId: String): unnamed.SentEvent {
        val type = event["type"] as? String ?: throw ClientError(null, "The event has no type")
        val body = api.put("rooms/${Api.encode(roomId)}/send/${Api.encode(type)}/${Api.encode(txnId)}", json(*((event["content"] as? Map<*, *>).orEmpty().map { (k, v) -> k as String to v }.toTypedArray())))
        return unnamed.SentEvent(body.str("event_id")!!)
    }

    fun setAccountData(type: String, json: String) {
        val content = kotlinx.serialization.json.Json.parseToJsonElement(json)
        api.put("user/${Api.encode(userId)}/account_data/${Api.encode(type)}", content)
        synchronized(lock) { accountData[type] = content.jsonObject }
    }

    /** Reports the to-device messages of [types] that sync brings to the listener's handle. */
    fun watchToDevice(types: Set<String>, listener: Long): EngineTask {
        val watcher: (JsonObject) -> Unit = { event ->
            val record = toDeviceRecord(event)
            if (record != null && record.eventType in types) Ffi.callback { out, status ->
                org.gallarel.rustcomponents.sdk.`uniffiCallbackInterfaceToDeviceMessageListener$onMessage`.INSTANCE.callback(
                    listener, ConverterHelper.lower(org.gallarel.rustcomponents.sdk.ToDeviceMessageRecordConverter, record), out, status,
                )
            }
        }
        toDeviceWatchers += watcher
        return EngineTask {
            toDeviceWatchers -= watcher
            unnamed.ToDeviceMessageListenerHandleMap.handleMap.free(listener)
        }
    }

    private val toDeviceWatchers = CopyOnWriteArrayList<(JsonObject) -> Unit>()

    /** The algorithm of to-device events encrypted for one device. */
    private val olm = "m.olm.v1.curve25519-aes-sha2"

    /**
     * Sends [content] as a to-device event of [type] to [devices] (user id to device ids) the way the
     * library sends one encrypted: wrapped in an m.room.encrypted event of the sending device. There is
     * no Olm here, so the "ciphertext" is the event itself, with its sender and device, as the
     * recipient's library reads it out of a real one.
     */
    fun sendEncryptedToDevice(type: String, devices: Map<String, List<String>>, content: String) {
        val own = session ?: throw ClientError(null, "The client is not logged in")
        val event = json("type" to type, "content" to kotlinx.serialization.json.Json.parseToJsonElement(content), "sender" to own.userId, "sender_device" to own.deviceId)
        val encrypted = json("algorithm" to olm, "sender_key" to own.deviceId, "ciphertext" to event.toString())
        val txnId = "e" + System.nanoTime()
        api.put("sendToDevice/m.room.encrypted/$txnId", json("messages" to devices.mapValues { (_, ids) -> ids.associateWith { encrypted } }))
    }

    /**
     * A to-device event as the library reports it: one sent through [sendEncryptedToDevice] as its
     * payload, with the encryption info that marks its sender verified (as for a decrypted event); one
     * that cannot be read out (another sender inside than outside), none; any other as it came, in
     * cleartext.
     */
    private fun toDeviceRecord(event: JsonObject): unnamed.ToDeviceMessageRecord? {
        val type = event.str("type") ?: return null
        val sender = event.str("sender") ?: ""
        val content = event.obj("content") ?: JsonObject(emptyMap())
        if (type != "m.room.encrypted") return unnamed.ToDeviceMessageRecord(type, sender, content.toString(), null)
        val inner = content.str("ciphertext")?.takeIf { content.str("algorithm") == olm }
            ?.let { runCatching { kotlinx.serialization.json.Json.parseToJsonElement(it).jsonObject }.getOrNull() }
            ?.takeIf { it.str("sender") == sender } ?: return null
        return unnamed.ToDeviceMessageRecord(
            inner.str("type") ?: return null, sender, (inner.obj("content") ?: JsonObject(emptyMap())).toString(),
            unnamed.ToDeviceEncryptionInfo(content.str("sender_key") ?: "", inner.str("sender_device")),
        )
    }

    /** Reports each sync that brings account data of [type] to [listener]. */
    fun watchAccountData(type: String, listener: unnamed.AccountDataListener): EngineTask {
        var last = accountData(type)
        val watcher = { ->
            val now = accountData(type)
            if (now != last) {
                last = now
                listener.onChange(type)
            }
        }
        changeListeners += watcher
        return EngineTask { changeListeners -= watcher }
    }

    /** The room's info as the bindings report it. */
    fun info(room: RoomState): ar5 = synchronized(lock) {
        val self = session?.userId
        val direct = directRoomIds()[room.id]
        val name = room.content("m.room.name")?.str("name")?.takeIf { it.isNotBlank() } ?: room.content("m.room.canonical_alias")?.str("alias")
        // A room with a name has no heroes (the users that would name it), as a server sends none for it.
        val heroes = if (name != null) emptyList() else room.heroes.ifEmpty {
            room.state.keys.filter { it.first == "m.room.member" && it.second != self && room.member(it.second)?.str("membership") in setOf("join", "invite") }.map { it.second }.take(5)
        }
        val inviter = room.state["m.room.member" to (self ?: "")]?.takeIf { room.membership == "invite" }?.str("sender")
        val joined = room.joinedCount.takeIf { it > 0 } ?: room.state.keys.count { it.first == "m.room.member" && room.member(it.second)?.str("membership") == "join" }.toLong()
        ar5(
            room.id,
            name,
            room.content("m.room.avatar")?.str("url"),
            room.content("m.room.topic")?.str("topic"),
            direct != null || room.member(self ?: "")?.get("is_direct") == JsonPrimitive(true),
            room.content("m.room.create")?.str("type") == "m.space",
            if (room.content("m.room.encryption") != null) RoomEncryption.ENCRYPTED else RoomEncryption.NOT_ENCRYPTED,
            when (room.membership) {
                "invite" -> MembershipState.INVITE
                "leave" -> MembershipState.LEAVE
                "ban" -> MembershipState.BANNED
                "knock" -> MembershipState.KNOCK
                else -> MembershipState.JOIN
            },
            joined.toULong(),
            heroes.map { RoomHero(it, room.member(it)?.str("displayname"), room.member(it)?.str("avatar_url")) },
            listOfNotNull(direct),
            emptyList(),
            inviter?.let { RoomMember(it, room.member(it)?.str("displayname"), room.member(it)?.str("avatar_url")) },
            room.notificationCount.toULong(),
            room.highlightCount.toULong(),
            room.accountData["m.marked_unread"]?.get("unread") == JsonPrimitive(true),
        )
    }
}
