// Stand-in for the chat homeserver (Matrix client-server API) that the app and the SDK stand-in call:
// an HTTP server on 127.0.0.1 with its state in memory. This file: settings, start and stop, the
// HTTP plumbing, the route table, the data model and the JSON helpers.
package stubs.homeserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.concurrent.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.longOrNull

/**
 * The server. [port] 0 takes a free port; [serverName] (the part after ':' in user ids, room ids and
 * aliases) defaults to localhost:PORT; [sfuUrl] is the LiveKit URL that /sfu/get hands out.
 */
class Homeserver @JvmOverloads constructor(port: Int = 0, serverName: String? = null, sfuUrl: String? = null) {
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int = http.address.port
    val url = "http://127.0.0.1:${this.port}"
    val serverName = serverName ?: "localhost:${this.port}"
    val sfuUrl = sfuUrl ?: "ws://127.0.0.1:${this.port}/livekit"

    // All state below is read and written under [lock]; [changed] wakes the waiting /sync calls.
    internal val lock = ReentrantLock()
    internal val changed = lock.newCondition()
    internal var stream = 0L
    internal val accounts = HashMap<String, Account>()
    internal val tokens = HashMap<String, Device>()
    internal val rooms = LinkedHashMap<String, Room>()
    internal val aliases = HashMap<String, Pair<String, String>>() // alias -> room id, creator
    internal val media = HashMap<String, Media>()
    internal val uiaSessions = HashSet<String>()
    internal val loginTokens = HashMap<String, Pair<Account, Long>>()
    internal val openIdTokens = HashMap<String, Pair<Account, Long>>()
    internal val delayed = HashMap<String, Delayed>()
    internal val timers = Executors.newSingleThreadScheduledExecutor { Thread(it, "homeserver-timers").apply { isDaemon = true } }
    private val jwtKey = SecretKeySpec(randomBytes(32), "HmacSHA256")

    /**
     * The push rule enabled and actions sub-resources of the spec have no route, so those longer
     * paths get 404. Aliases of other servers are not looked up remotely and give 404 as well.
     */
    private val routes: List<Route> = listOf(
        Route("GET", "versions") { _, _ -> ok(obj("versions" to SPEC_VERSIONS, "unstable_features" to mapOf(MSC4140 to true))) },
        Route("GET", ".well-known/matrix/client") { _, _ -> ok(obj("m.homeserver" to mapOf("base_url" to url), "org.matrix.msc4143.rtc_foci" to listOf(mapOf("type" to "livekit", "livekit_service_url" to url)))) },
        Route("GET", "capabilities") { r, _ -> auth(r); ok(capabilities()) },
        Route("GET", "login") { _, _ -> ok(loginFlows()) },
        Route("POST", "login") { r, _ -> ok(login(r.json)) },
        Route("GET", "login/sso/redirect") { r, _ -> ssoForm(r, null) },
        Route("GET", "login/sso/redirect/*") { r, a -> ssoForm(r, a[0]) },
        Route("POST", "login/sso/redirect") { r, _ -> ssoSubmit(r) },
        Route("POST", "register") { r, _ -> ok(register(r)) },
        Route("POST", "logout") { r, _ -> logout(auth(r), all = false) },
        Route("POST", "logout/all") { r, _ -> logout(auth(r), all = true) },
        Route("POST", "account/deactivate") { r, _ -> ok(deactivate(auth(r), r.json)) },
        Route("GET", "account/whoami") { r, _ -> auth(r).let { ok(obj("user_id" to it.user.id, "device_id" to it.id, "is_guest" to false)) } },
        Route("POST", "user/*/openid/request_token") { r, a -> ok(openIdToken(own(r, a[0]))) },
        Route("POST", "sfu/get") { r, _ -> ok(sfuGet(r.json)) },
        Route("POST", "kilogram/auth/google") { _, _ -> throw MxError(403, "M_FORBIDDEN", "Google sign-in is not offered by this homeserver stand-in") },
        Route("POST", "user/*/filter") { r, a -> own(r, a[0]).let { it.filters += r.json; ok(obj("filter_id" to "${it.filters.size - 1}")) } },
        Route("GET", "user/*/filter/*") { r, a -> ok(own(r, a[0]).filters.getOrNull(a[1].toIntOrNull() ?: -1) ?: throw notFound("No such filter")) },
        Route("GET", "profile/*") { _, a -> ok(profile(a[0])) },
        Route("GET", "profile/*/*") { _, a -> ok(profile(a[0]).filterKeys { it == a[1] }.let(::JsonObject)) },
        Route("PUT", "profile/*/*") { r, a -> ok(setProfile(own(r, a[0]), a[1], r.json)) },
        Route("POST", "user_directory/search") { r, _ -> auth(r); ok(searchUsers(r.json)) },
        Route("GET", "presence/*/status") { r, a -> auth(r); ok(presence(a[0])) },
        Route("PUT", "presence/*/status") { r, a -> ok(setPresence(own(r, a[0]), r.json)) },
        Route("GET", "pushers") { r, _ -> ok(obj("pushers" to auth(r).user.pushers)) },
        Route("POST", "pushers/set") { r, _ -> ok(setPusher(auth(r).user, r.json)) },
        Route("GET", "pushrules") { r, _ -> ok(pushRules(auth(r).user)) },
        Route("GET", "pushrules/") { r, _ -> ok(pushRules(auth(r).user)) },
        Route("GET", "pushrules/global/") { r, _ -> ok(pushRules(auth(r).user).obj("global")!!) },
        Route("GET", "pushrules/*/*/*") { r, a -> ok(pushRule(auth(r).user, a)) },
        Route("PUT", "pushrules/*/*/*") { r, a -> ok(putPushRule(auth(r).user, a, r.json)) },
        Route("DELETE", "pushrules/*/*/*") { r, a -> ok(deletePushRule(auth(r).user, a)) },
        Route("GET", "user/*/account_data/*") { r, a -> ok(own(r, a[0]).accountData[a[1]]?.content ?: throw notFound("Account data not found")) },
        Route("PUT", "user/*/account_data/*") { r, a -> own(r, a[0]).accountData[a[1]] = Stamped(++stream, r.json); ok() },
        Route("GET", "user/*/rooms/*/account_data/*") { r, a -> ok(own(r, a[0]).roomData[a[1]]?.get(a[2])?.content ?: throw notFound("Room account data not found")) },
        Route("PUT", "user/*/rooms/*/account_data/*") { r, a -> setRoomData(own(r, a[0]), room(a[1]), a[2], r.json); ok() },
        Route("PUT", "sendToDevice/*/*") { r, a -> ok(sendToDevice(auth(r), a[0], a[1], r.json)) },
        Route("POST", "users/*/report") { r, a -> ok(reportUser(auth(r).user, a[0], r.json)) },
        Route("POST", "media/upload") { r, _ -> auth(r); ok(upload(r)) },
        Route("GET", "media/config") { r, _ -> if (r.authMedia) auth(r); ok(obj("m.upload.size" to MAX_UPLOAD)) },
        Route("GET", "media/download/*/*") { r, a -> download(r, a) },
        Route("GET", "media/download/*/*/*") { r, a -> download(r, a) },
        Route("GET", "media/thumbnail/*/*") { r, a -> download(r, a) },
        Route("GET", "sync") { r, _ -> auth(r).let { d -> d.user.syncing++; try { ok(sync(d, r.query)) } finally { d.user.syncing--; d.user.lastSync = now } } },
        Route("POST", "createRoom") { r, _ -> ok(obj("room_id" to createRoom(auth(r).user, r.json).id)) },
        Route("GET", "joined_rooms") { r, _ -> auth(r).user.let { u -> ok(obj("joined_rooms" to rooms.values.filter { it.membership(u.id) == "join" }.map { it.id })) } },
        Route("GET", "directory/room/*") { _, a -> ok(obj("room_id" to (aliases[a[0]] ?: throw notFound("Room alias not found")).first, "servers" to listOf(this.serverName))) },
        Route("PUT", "directory/room/*") { r, a -> ok(putAlias(auth(r).user, a[0], r.json)) },
        Route("DELETE", "directory/room/*") { r, a -> ok(deleteAlias(auth(r).user, a[0])) },
        Route("POST", "join/*") { r, a -> ok(obj("room_id" to join(auth(r).user, a[0]).id)) },
        Route("POST", "rooms/*/join") { r, a -> ok(obj("room_id" to join(auth(r).user, a[0]).id)) },
        Route("POST", "rooms/*/leave") { r, a -> ok(leave(auth(r).user, room(a[0]))) },
        Route("POST", "rooms/*/invite") { r, a -> ok(invite(auth(r).user, room(a[0]), r.json)) },
        Route("POST", "rooms/*/kick") { r, a -> ok(kick(auth(r).user, room(a[0]), r.json)) },
        Route("GET", "rooms/*/members") { r, a -> ok(members(auth(r).user, room(a[0]), r.query)) },
        Route("GET", "rooms/*/joined_members") { r, a -> ok(joinedMembers(auth(r).user, room(a[0]))) },
        Route("GET", "rooms/*/messages") { r, a -> ok(messages(auth(r), room(a[0]), r.query)) },
        Route("GET", "rooms/*/event/*") { r, a -> auth(r).let { ok(visibleEvent(it.user, room(a[0]), a[1]).out(it)) } },
        Route("PUT", "rooms/*/send/*/*") { r, a -> ok(send(auth(r), room(a[0]), a[1], null, a[2], r)) },
        Route("GET", "rooms/*/state") { r, a -> ok(JsonArray(readableState(auth(r).user, room(a[0])).map { it.out(null) })) },
        Route("GET", "rooms/*/state/*") { r, a -> ok(stateEvent(auth(r).user, room(a[0]), a[1], "", r.query)) },
        Route("GET", "rooms/*/state/*/*") { r, a -> ok(stateEvent(auth(r).user, room(a[0]), a[1], a[2], r.query)) },
        Route("PUT", "rooms/*/state/*") { r, a -> ok(send(auth(r), room(a[0]), a[1], "", null, r)) },
        Route("PUT", "rooms/*/state/*/*") { r, a -> ok(send(auth(r), room(a[0]), a[1], a[2], null, r)) },
        Route("PUT", "rooms/*/redact/*/*") { r, a -> ok(redact(auth(r), room(a[0]), a[1], a[2], r.json)) },
        Route("POST", "rooms/*/receipt/*/*") { r, a -> ok(receipt(auth(r).user, room(a[0]), a[1], a[2])) },
        Route("POST", "rooms/*/read_markers") { r, a -> ok(readMarkers(auth(r).user, room(a[0]), r.json)) },
        Route("PUT", "rooms/*/typing/*") { r, a -> ok(typing(own(r, a[1]), room(a[0]), r.json)) },
        Route("POST", "rooms/*/report/*") { r, a -> ok(reportEvent(auth(r).user, room(a[0]), a[1], r.json)) },
        Route("GET", "$MSC4140/delayed_events") { r, _ -> ok(listDelayed(auth(r).user)) },
        Route("POST", "$MSC4140/delayed_events/*") { r, a -> ok(delayedAction(auth(r).user, a[0], r.json.str("action"))) },
        Route("POST", "$MSC4140/delayed_events/*/*") { r, a -> ok(delayedAction(auth(r).user, a[0], a[1])) },
    )

    init {
        http.executor = Executors.newCachedThreadPool { Thread(it, "homeserver").apply { isDaemon = true } }
        http.createContext("/") { handle(it) }
        lock.withLock { seedLounge() }
    }

    fun start(): Homeserver = apply { http.start() }

    fun stop() {
        http.stop(0)
        timers.shutdownNow()
    }

    /**
     * No CORS headers are added, and an OPTIONS request matches no route's method, so it gets 405
     * or 404; the Matrix spec has homeservers answer OPTIONS and send CORS headers.
     */
    private fun handle(x: HttpExchange) {
        val reply = try {
            val raw = x.requestURI.rawPath
            val path = raw.replaceFirst(Regex("^/_matrix/client/(r0|v3|v1|unstable)/"), "")
                .replaceFirst(Regex("^/_matrix/media/(r0|v3|v1)/"), "media/")
                .replaceFirst(Regex("^/_matrix/client/"), "").replaceFirst(Regex("^/_?"), "")
            val segments = path.split('/').map { URLDecoder.decode(it.replace("+", "%2B"), Charsets.UTF_8) }
            val req = Req(x.requestMethod, segments, parseQuery(x.requestURI.rawQuery), x.requestHeaders.getFirst("Authorization"),
                x.requestHeaders.getFirst("Content-Type"), x.requestBody.readAllBytes(), raw.startsWith("/_matrix/client/"))
            lock.withLock {
                val before = stream
                try { dispatch(req) } finally { if (stream != before) changed.signalAll() }
            }
        } catch (e: MxError) {
            e.reply()
        } catch (e: Exception) {
            e.printStackTrace()
            MxError(500, "M_UNKNOWN", e.toString()).reply()
        }
        reply.headers.forEach { (k, v) -> x.responseHeaders.add(k, v) }
        x.responseHeaders.add("Content-Type", reply.type)
        x.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        x.responseBody.use { it.write(reply.body) }
    }

    private fun dispatch(r: Req): Reply {
        val matching = routes.filter { it.matches(r.path) }
        if (matching.isEmpty()) throw MxError(404, "M_UNRECOGNIZED", "Unrecognized request")
        val route = matching.firstOrNull { it.method == r.method } ?: throw MxError(405, "M_UNRECOGNIZED", "Unrecognized request")
        return route.handle(r, route.captures(r.path))
    }

    /** The device of the request's access token (header or access_token query parameter). */
    internal fun auth(r: Req): Device {
        // Any Authorization value is taken as the token, with a Bearer prefix stripped only when
        // present; the Matrix spec accepts only the Bearer scheme.
        val token = r.authorization?.removePrefix("Bearer ") ?: r.query["access_token"]
            ?: throw MxError(401, "M_MISSING_TOKEN", "Missing access token")
        return tokens[token] ?: throw MxError(401, "M_UNKNOWN_TOKEN", "Unrecognised access token", mapOf("soft_logout" to JsonPrimitive(false)))
    }

    /** The caller's account, when [userId] names it; else M_FORBIDDEN. */
    internal fun own(r: Req, userId: String): Account =
        auth(r).user.takeIf { it.id == userId } ?: throw MxError(403, "M_FORBIDDEN", "Cannot act for other users")

    internal fun room(roomId: String) = rooms[roomId] ?: throw notFound("Unknown room")

    internal fun newId(prefix: String, n: Int = 18) = prefix + Base64.getUrlEncoder().withoutPadding().encodeToString(randomBytes(n))

    /** A JWT (HS256) signed with this server's key. */
    internal fun signJwt(payload: JsonObject): String {
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val head = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." + b64.encodeToString(payload.toString().toByteArray())
        return head + "." + b64.encodeToString(hmac(head))
    }

    /** The payload of a JWT this server signed and that has not expired, else null. */
    internal fun checkJwt(token: String): JsonObject? {
        val parts = token.split('.')
        if (parts.size != 3 || !java.security.MessageDigest.isEqual(hmac(parts[0] + "." + parts[1]), runCatching { Base64.getUrlDecoder().decode(parts[2]) }.getOrNull())) return null
        val payload = runCatching { Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(parts[1]))) as JsonObject }.getOrNull() ?: return null
        return payload.takeIf { (it.long("exp") ?: 0) * 1000 > System.currentTimeMillis() }
    }

    private fun hmac(data: String) = Mac.getInstance("HmacSHA256").apply { init(jwtKey) }.doFinal(data.toByteArray())

    companion object {
        const val MSC4140 = "org.gallarel.msc4140"
        const val MAX_UPLOAD = 52428800L
        const val MAX_DELAY = 86_400_000L
        val SPEC_VERSIONS = listOf("r0.6.1", "v1.1", "v1.2", "v1.3", "v1.4", "v1.5", "v1.6", "v1.7", "v1.8", "v1.9", "v1.10", "v1.11")

        /** Starts the server: --port N (default 8448), --server-name NAME, --sfu-url URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val opts = args.toList().windowed(2, 2).associate { (k, v) -> k.removePrefix("--") to v }
            val hs = Homeserver(opts["port"]?.toInt() ?: 8448, opts["server-name"], opts["sfu-url"]).start()
            println("Homeserver stand-in listening on ${hs.url} (server name ${hs.serverName}, SFU ${hs.sfuUrl})")
        }
    }
}

class MxError(val status: Int, val errcode: String?, message: String, val extra: Map<String, JsonElement> = emptyMap()) : Exception(message) {
    fun reply(): Reply = ok(JsonObject((if (errcode != null) mapOf("errcode" to JsonPrimitive(errcode), "error" to JsonPrimitive(message)) else emptyMap()) + extra), status)
}

class Req(val method: String, val path: List<String>, val query: Map<String, String>, val authorization: String?,
          val contentType: String?, val body: ByteArray, val authMedia: Boolean) {
    val json: JsonObject by lazy {
        if (body.isEmpty()) JsonObject(emptyMap())
        else runCatching { Json.parseToJsonElement(String(body, Charsets.UTF_8)) }.getOrNull() as? JsonObject
            ?: throw MxError(400, "M_NOT_JSON", "Content not JSON.")
    }
}

class Reply(val status: Int, val type: String, val body: ByteArray, val headers: Map<String, String> = emptyMap())

private class Route(val method: String, pattern: String, val handle: (Req, List<String>) -> Reply) {
    private val segments = pattern.split('/')
    fun matches(path: List<String>) = path.size == segments.size && segments.indices.all { segments[it] == "*" || segments[it] == path[it] }
    fun captures(path: List<String>) = segments.indices.filter { segments[it] == "*" }.map { path[it] }
}

class Account(val id: String, var passwordHash: String?) {
    var displayname: String? = null
    var avatarUrl: String? = null
    var deactivated = false
    val devices = HashMap<String, Device>()
    val accountData = LinkedHashMap<String, Stamped>()
    val roomData = HashMap<String, LinkedHashMap<String, Stamped>>()
    val pushRules = LinkedHashMap<String, LinkedHashMap<String, JsonObject>>() // kind -> rule id -> rule
    val pushers = ArrayList<JsonObject>()
    val filters = ArrayList<JsonObject>()
    var presence = "offline"
    var statusMsg: String? = null
    var lastActive = 0L
    var presencePos = 0L
    var syncing = 0 // /sync calls under way
    var lastSync = 0L // when the last /sync call ended
    val localpart get() = id.substring(1, id.indexOf(':'))
}

class Device(val id: String, val user: Account, var token: String, var name: String?) {
    val inbox = ArrayList<Pair<Long, JsonObject>>() // to-device messages by stream position
    val txns = HashMap<String, String>() // transaction id -> event id
}

/** A value with the stream position of its last change. */
class Stamped(val pos: Long, val content: JsonObject)

class Event(val pos: Long, var json: JsonObject, val device: Device?, val txnId: String?) {
    val id get() = json.str("event_id")!!
    val type get() = json.str("type")!!
    val sender get() = json.str("sender")!!
    val stateKey get() = json.str("state_key")
    val content get() = json.obj("content")!!
    val ts get() = json.long("origin_server_ts")!!

    /** The event as served to [viewer]: with its age, and its transaction id for the device that sent it. */
    fun out(viewer: Device?): JsonObject {
        val unsigned = (json.obj("unsigned") ?: JsonObject(emptyMap())) +
            mapOf("age" to JsonPrimitive(System.currentTimeMillis() - ts)) +
            (if (viewer != null && viewer === device && txnId != null) mapOf("transaction_id" to JsonPrimitive(txnId)) else emptyMap())
        return JsonObject(json + ("unsigned" to JsonObject(unsigned)))
    }
}

class Room(val id: String, val version: String, val creator: String) {
    val events = ArrayList<Event>()
    val state = LinkedHashMap<Pair<String, String>, Event>()
    val joinedAt = HashMap<String, Long>() // user -> stream position of the join that holds now
    val receipts = HashMap<String, HashMap<String, Pair<String, Long>>>() // user -> type -> (event id, ts)
    val receiptPos = HashMap<String, Long>()
    val typing = HashMap<String, Long>() // user -> expiry time
    var typingPos = 0L
    fun membership(userId: String) = state["m.room.member" to userId]?.content?.str("membership")
    fun stateContent(type: String) = state[type to ""]?.content
}

class Delayed(val id: String, val device: Device, val room: Room, val type: String, val stateKey: String?, val content: JsonObject, val delay: Long) {
    var runningSince = 0L
    var timer: ScheduledFuture<*>? = null
}

class Media(val contentType: String, val fileName: String?, val bytes: ByteArray)

internal fun randomBytes(n: Int) = ByteArray(n).also { SecureRandom().nextBytes(it) }

internal fun notFound(message: String) = MxError(404, "M_NOT_FOUND", message)

internal fun ok(body: JsonElement = JsonObject(emptyMap()), status: Int = 200) =
    Reply(status, "application/json", body.toString().toByteArray())

internal fun parseQuery(raw: String?): Map<String, String> =
    raw?.split('&')?.filter { it.isNotEmpty() }?.associate {
        URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
    } ?: emptyMap()

/** JSON from plain values: maps drop null entries. */
internal fun j(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.filter { it.value != null }.associate { it.key.toString() to j(it.value) })
    is Iterable<*> -> JsonArray(v.map(::j))
    else -> throw IllegalArgumentException(v.javaClass.name)
}

internal fun obj(vararg kv: Pair<String, Any?>) = j(mapOf(*kv)) as JsonObject

internal fun JsonObject.str(k: String) = (this[k] as? JsonPrimitive)?.takeIf { it.isString }?.content
internal fun JsonObject.long(k: String) = (this[k] as? JsonPrimitive)?.takeIf { !it.isString }?.longOrNull
internal fun JsonObject.bool(k: String) = (this[k] as? JsonPrimitive)?.takeIf { !it.isString }?.booleanOrNull
internal fun JsonObject.obj(k: String) = this[k] as? JsonObject
internal fun JsonObject.strings(k: String) = (this[k] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.takeIf { p -> p.isString }?.content }
