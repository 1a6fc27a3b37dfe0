/*
 * Connects the call side to the signed-in Matrix session. It holds the session contract, the error
 * and result types for delayed events and LiveKit JWT lookup, JSON helpers, a blocking JSON POST,
 * and a client for the call's room. Room traffic in MatrixClient all runs through its private
 * call, which goes over MatrixIdentity.request and turns HTTP failures into exceptions. The public
 * methods then read state events, poll for call members and declines, and send events on top of
 * it. SfuAuth hands the JWT and delayed-event work to one LiveDelayedEventClient built on the same
 * identity.
 */
package unnamed

import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * What the call side needs of the signed-in session: who we are, the homeserver's client-server
 * API (paths under /_matrix/client/), an OpenID token for the LiveKit JWT service, the focus
 * (JWT service) URLs the homeserver names, and to-device sending. The session implements it.
 */
interface MatrixIdentity {
    val userId: String
    val deviceId: String

    /**
     * The path is a list of segments, such as listOf("v3", "rooms", roomId, "state") from
     * MatrixClient, and the query is a map of parameters.
     */
    suspend fun request(method: String, path: List<String>, query: Map<String, String>, body: String?, timeoutMs: Int): HttpResponse

    suspend fun requestOpenIdToken(): OpenIdToken

    /** The LiveKit JWT service URLs (MatrixRTC foci), or null when the homeserver names none. */
    suspend fun fetchFocusUrls(): List<String>?

    /** Sends [content] to the devices of each user; returns the devices it could not reach. */
    suspend fun sendToDevice(type: String, devices: Map<String, List<String>>, content: String): Map<String, List<String>> {
        // Each device gets the same content, parsed once per device. Content that is not a JSON
        // object is sent as {} instead. For example, {"@a": ["D1", "D2"]} becomes {"@a": {"D1":
        // content, "D2": content}}.
        val messages = buildJsonObject {
            for ((user, ids) in devices) putJsonObject(user) { for (id in ids) put(id, parseJsonObject(content) ?: JsonObject(emptyMap())) }
        }
        // A fresh txnId on every call, so a repeated send is a new transaction and is never
        // deduplicated against an earlier one.
        val response = request("PUT", listOf("v3", "sendToDevice", type, txnId()), emptyMap(), buildJsonObject { put("messages", messages) }.toString(), 15000)
        // The result is all or nothing: a 2xx means no device failed, and any other status reports
        // every requested device as unreached. Exceptions thrown by request are not caught here.
        return if (response.status in 200..299) emptyMap() else devices
    }
}
typealias MatrixMember = MatrixIdentity

class HttpResponse(val code: Int, val body: String) {
    /** The names other callers give code. */
    val status get() = code

    val statusCode get() = code
}
class ApiRequest(val method: String, val path: List<String>, val query: Map<String, String>, val body: String?)
class OpenIdToken(val accessToken: String, val tokenType: String, val matrixServerName: String, val expiresIn: Long)

private val txnCounter = AtomicLong()
/**
 * The millisecond clock plus a shared counter. Two ids made in the same millisecond still differ,
 * for example kg<ms>.1 and kg<ms>.2.
 */
internal fun txnId(): String = "kg${System.currentTimeMillis()}.${txnCounter.incrementAndGet()}"

open class DelayedEventException(message: String?) : Exception(message)
/**
 * The message joins status and errcode. The one-argument constructor leaves status null, so its
 * message starts with "null".
 */
class MatrixApiException(val status: Int?, val errcode: String?) : DelayedEventException("$status $errcode") {
    constructor(errcode: String) : this(null, errcode)
}
class DelayedEventNotFoundException(message: String) : DelayedEventException(message)
class MaxDelayExceededException(val maxDelay: Long) : DelayedEventException("max delay $maxDelay")
typealias DelayNotFoundException = DelayedEventNotFoundException
typealias NetworkException = MatrixApiException

enum class DelayedEventAction(val wireName: String) { Restart("restart"), Send("send"), Cancel("cancel") }
typealias DelayAction = DelayedEventAction

data class SfuConfig(val url: String, val jwt: String) {
    val token: String get() = jwt
}
sealed class SfuLookupResult
class SfuLookupSuccess(val config: SfuConfig) : SfuLookupResult()
class SfuLookupFailure(val error: SfuLookupError) : SfuLookupResult()
sealed class SfuLookupError
object SfuUnauthorized : SfuLookupError()
object SfuForbidden : SfuLookupError()
data class SfuServerError(val status: Int) : SfuLookupError()
data class SfuRequestError(val status: Int, val errcode: String?) : SfuLookupError()
class SfuLookupException(val error: SfuLookupError) : Exception(error.toString())
typealias SfuHttpException = SfuLookupException
typealias SfuAuthException = SfuLookupException

/**
 * Returns null both for null text and for text that is not valid JSON, so callers never see a
 * parse exception.
 */
fun parseJson(text: String?): JsonElement? = text?.let { runCatching { Json.parseToJsonElement(it) }.getOrNull() }
fun parseJsonObject(text: String?): JsonObject? = parseJson(text) as? JsonObject
fun jsonObjectOrNull(element: JsonElement?): JsonObject? = element as? JsonObject
fun stringOrNull(element: JsonElement?): String? = JsonValues.stringOrNull(element)
fun booleanOrNull(element: JsonElement?): Boolean? = JsonValues.booleanOrNull(element)
/**
 * Quoted strings are rejected, so "5" yields null while 5 yields 5.0. Non-numeric literals such as
 * true also yield null.
 */
fun numberOrNull(element: JsonElement?): Double? = (element as? JsonPrimitive)?.takeIf { !it.isString }?.doubleOrNull

object FocusUrls {
    /** The URL without surrounding blanks and trailing slashes; null when blank. */
    fun normalize(url: String): String? = url.trim().trimEnd('/').takeIf { it.isNotEmpty() }
}

/**
 * When normalize gives null, the input comes back unchanged, blanks included.
 */
fun normalizeServiceUrl(url: String): String = FocusUrls.normalize(url) ?: url

/** POSTs a JSON body; the status and the response body. */
fun postJson(url: String, body: String): Pair<Int, String> {
    // Blocks the calling thread for up to 15 s to connect plus 15 s to read. Connection and I/O
    // exceptions propagate to the caller.
    val connection = URI(url).toURL().openConnection() as HttpURLConnection
    try {
        connection.requestMethod = "POST"
        connection.connectTimeout = 15000
        connection.readTimeout = 15000
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        val status = connection.responseCode
        // Statuses of 400 and above are read from errorStream, which may be null; the body is then
        // empty.
        val stream = if (status < 400) connection.inputStream else connection.errorStream
        return status to (stream?.use { String(it.readBytes()) } ?: "")
    } finally {
        // Runs on success and on exceptions alike, so the connection is released even when a write
        // or read fails.
        connection.disconnect()
    }
}

/** The LiveKit JWT service and MSC4140 delayed events of the call membership. */
class SfuAuth(identity: MatrixIdentity) : DelayedEvents {
    /**
     * Each override passes its arguments unchanged to this one client.
     */
    private val client = LiveDelayedEventClient(identity)

    suspend fun requestToken(focusServiceUrl: String, callId: String, maxRetries: Int): SfuConfig =
        client.fetchSfuConfig(focusServiceUrl, callId, maxRetries)

    override suspend fun isSupported(): Boolean = client.checkDelayedEventsSupport()

    override suspend fun scheduleLeave(roomId: String, stateKey: String, delayMs: Long): String =
        client.scheduleDelayedCallMember(roomId, stateKey, delayMs)

    override suspend fun update(action: DelayAction, delayId: String, timeoutMs: Long) =
        client.updateDelayedEvent(action, delayId, timeoutMs)
}

/**
 * scheduleLeave yields a String id, and update takes a delayId, an action and a timeout.
 */
interface DelayedEvents {
    suspend fun isSupported(): Boolean
    suspend fun scheduleLeave(roomId: String, stateKey: String, delayMs: Long): String
    suspend fun update(action: DelayAction, delayId: String, timeoutMs: Long)
}

/** Where KgCallMembership keeps our membership: the room's call member state events. */
interface CallRoom {
    suspend fun sendCallMember(stateKey: String, content: String): String
    suspend fun callMembers(): List<CallMemberEvent>
}

typealias CallIntent = CallType
typealias MembershipConfig = CallMemberContent
typealias DelayedLeaveSession = KgCallMembership
typealias CallMemberEvent = MemberInfo

/** Our org.gallarel.msc3401.call.member content: device, focus, intent, and how long it lasts. */
data class CallMemberContent(
    val userId: String,
    val deviceId: String,
    val roomId: String,
    val focus: String,
    val intent: CallIntent,
    val createdTs: Long?,
    val expiresMs: Long,
) {
    /** Still live for [MEMBERSHIP_EXPIRES_MS] from [now]. */
    fun renewed(now: Long, createdTs: Long): CallMemberContent = copy(createdTs = createdTs, expiresMs = now - createdTs + KgCallMembership.MEMBERSHIP_EXPIRES_MS)

    /**
     * The fields are fixed apart from the device, expiry, creation time, focus, room and intent.
     * The room id is placed as the LiveKit alias under the single preferred focus.
     */
    fun toJson(): String = buildJsonObject {
        put("application", "m.call")
        put("call_id", "")
        put("scope", "m.room")
        put("device_id", deviceId)
        put("expires", expiresMs)
        // Left out entirely when createdTs is null, rather than written as a JSON null.
        if (createdTs != null) put("created_ts", createdTs)
        putJsonObject("focus_active") { put("type", "livekit"); put("focus_selection", "oldest_membership") }
        put("foci_preferred", buildJsonArray {
            add(buildJsonObject { put("type", "livekit"); put("livekit_service_url", focus); put("livekit_alias", roomId) })
        })
        put("m.call.intent", intent.kind)
    }.toString()
}

/** The content of a call member event, or null for an empty (left) one. */
fun parseCallContent(event: CallMemberEvent): JsonObject? = event.content.takeIf { it.isNotEmpty() }

/** The call's room on the homeserver, over the session's HTTP requests. */
class MatrixClient(val roomId: String, private val identity: MatrixIdentity) : CallRoom {

    /**
     * The body is parsed before the status is checked, so an error's errcode can be read. A 429
     * throws LimitExceededError before the general check, which keeps rate limiting apart from
     * other failures. Any other non-2xx throws MatrixApiException carrying the errcode when the
     * body is an object. A 2xx returns the parsed body, or null when it is not JSON.
     */
    private suspend fun call(method: String, path: List<String>, body: String? = null, query: Map<String, String> = emptyMap()): JsonElement? {
        val response = identity.request(method, path, query, body, ClientFactory.TIMEOUT_MS)
        val json = parseJson(response.body)
        if (response.status == 429) throw LimitExceededError()
        if (response.status !in 200..299) throw MatrixApiException(response.status, stringOrNull((json as? JsonObject)?.get("errcode")))
        return json
    }

    /**
     * Entries that are not objects are dropped, and a non-array body gives an empty list. Errors
     * thrown by call propagate.
     */
    private suspend fun state(): List<JsonObject> = (call("GET", listOf("v3", "rooms", roomId, "state")) as? JsonArray)?.mapNotNull { it as? JsonObject } ?: emptyList()

    /**
     * Returns the new event's event_id, or an empty string when the response lacks one.
     */
    override suspend fun sendCallMember(stateKey: String, content: String): String =
        stringOrNull((call("PUT", listOf("v3", "rooms", roomId, "state", CALL_MEMBER, stateKey), content) as? JsonObject)?.get("event_id")) ?: ""

    override suspend fun callMembers(): List<CallMemberEvent> = fetchCallMembers()

    /**
     * Member events with empty content (left members) are kept; toMember gives them an expiry of
     * 0.
     */
    suspend fun fetchCallMembers(): List<MemberInfo> = state().filter { stringOrNull(it["type"]) == CALL_MEMBER }.map(::toMember)

    /** The room's call members as they change (read every second). */
    fun callMembers(roomId: String): Flow<List<MemberInfo>> = flow {
        while (true) {
            runCatching { fetchCallMembers() }.onSuccess { emit(it) }
            delay(1000)
        }
    }.distinctUntilChanged()

    suspend fun fetchCallInfo(): RoomCallInfo? {
        val events = runCatching { state() }.getOrNull() ?: return null
        val joined = events.filter { stringOrNull(it["type"]) == "m.room.member" && stringOrNull(jsonObjectOrNull(it["content"])?.get("membership")) == "join" }
        val profiles = joined.map { e ->
            val content = jsonObjectOrNull(e["content"])
            Profile(stringOrNull(e["state_key"]) ?: "", stringOrNull(content?.get("displayname")), stringOrNull(content?.get("avatar_url")))
        }
        val direct = profiles.size == 2
        val peer = if (direct) profiles.firstOrNull { it.userId != identity.userId }?.let { FocusRef(it.userId) } else null
        return RoomCallInfo(
            direct, peer, profiles.filter { it.userId != identity.userId },
            profiles.any { it.userId == identity.userId },
            events.any { stringOrNull(it["type"]) == "m.room.encryption" },
            profiles.size,
        )
    }

    /**
     * Any failure, including a non-2xx from call, gives null. Missing fields become null names or
     * avatars.
     */
    suspend fun fetchProfile(userId: String): Profile? = runCatching {
        val json = call("GET", listOf("v3", "profile", userId)) as? JsonObject
        Profile(userId, stringOrNull(json?.get("displayname")), stringOrNull(json?.get("avatar_url")))
    }.getOrNull()

    /**
     * Each call gets its own txnId, so sending twice creates two events.
     */
    suspend fun sendEvent(type: String, content: String): String =
        stringOrNull((call("PUT", listOf("v3", "rooms", roomId, "send", type, txnId()), content) as? JsonObject)?.get("event_id")) ?: ""

    /** Declines the ring [eventId]. */
    suspend fun sendDecline(roomId: String, eventId: String) {
        // An m.reference relation ties the decline to the ring event id.
        sendEvent(DECLINE, buildJsonObject { putJsonObject("m.relates_to") { put("rel_type", "m.reference"); put("event_id", eventId) } }.toString())
    }

    /** Returns when a ring sent now has expired. */
    suspend fun awaitRingExpiry(roomId: String) = delay(RING_LIFETIME_MS)

    /** True when one of [members] declines the ring [eventId] before it expires. */
    suspend fun awaitDecline(roomId: String, eventId: String, members: List<String>): Boolean {
        // Polls once a second until RING_LIFETIME_MS after the call started. Each round checks
        // only the 50 newest room events, and a failed fetch counts as no decline for that round.
        val until = System.currentTimeMillis() + RING_LIFETIME_MS
        while (System.currentTimeMillis() < until) {
            val chunk = runCatching {
                jsonObjectOrNull(call("GET", listOf("v3", "rooms", roomId, "messages"), query = mapOf("dir" to "b", "limit" to "50")))?.get("chunk") as? JsonArray
            }.getOrNull()
            val declined = chunk?.any { e ->
                e as JsonObject
                stringOrNull(e["type"]) == DECLINE && stringOrNull(e["sender"]) in members &&
                    stringOrNull(jsonObjectOrNull(jsonObjectOrNull(e["content"])?.get("m.relates_to"))?.get("event_id")) == eventId
            }
            // Returns on the first matching decline, from a listed member, that references
            // eventId.
            if (declined == true) return true
            delay(1000)
        }
        return false
    }

    /**
     * The member id is "user:device". joinedTs takes created_ts, else origin_server_ts, else 0.
     * The expiry is joinedTs plus expires, so created_ts 1000 with expires 60000 gives 61000. It
     * is 0 when the content is empty or has no expires. The focus is the first preferred focus's
     * livekit_service_url.
     */
    private fun toMember(event: JsonObject): MemberInfo {
        val content = jsonObjectOrNull(event["content"]) ?: JsonObject(emptyMap())
        val userId = stringOrNull(event["sender"]) ?: ""
        val deviceId = stringOrNull(content["device_id"]) ?: ""
        val originTs = numberOrNull(event["origin_server_ts"])?.toLong()
        val joinedTs = numberOrNull(content["created_ts"])?.toLong() ?: originTs ?: 0L
        val focus = ((content["foci_preferred"] as? JsonArray)?.firstOrNull() as? JsonObject)?.get("livekit_service_url")
        val expires = numberOrNull(content["expires"])?.toLong()
        return MemberInfo(
            "$userId:$deviceId", userId, deviceId, stringOrNull(focus), joinedTs,
            if (content.isEmpty() || expires == null) 0L else joinedTs + expires,
            stringOrNull(event["state_key"]) ?: "", stringOrNull(event["event_id"]) ?: "", originTs, content,
        )
    }

    companion object {
        const val CALL_MEMBER = "org.gallarel.msc3401.call.member"
        const val DECLINE = "org.gallarel.msc4310.rtc.decline"
        /**
         * 90 s, the same bound that awaitRingExpiry and awaitDecline wait for.
         */
        const val RING_LIFETIME_MS = 90_000L
    }
}

/** The ring (org.gallarel.msc4075.rtc.notification) content for the membership [membershipEventId]: JobKey's. */
fun buildRtcNotification(type: RingType, recipients: List<String>, callType: CallType, membershipEventId: String, now: Long): String =
    JobKey.buildCallNotificationContent(type, recipients, callType, membershipEventId, now)
