/*
 * Creates and queries rooms through an SDK client and an HTTP client. createPrivateRoom first gets
 * the default room version from fetchDefaultRoomVersion, which caches it in defaultRoomVersion. It
 * then builds a createRoom JSON body and posts it, maps failing statuses to request errors, and
 * waits up to 10 seconds for the new room to be echoed. The other methods call the SDK client
 * directly. Each of them turns any exception other than cancellation into a request error via
 * toRequestError(false).
 */
package unnamed

import android.util.Log
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.gallarel.rustcomponents.sdk.Client

class RoomCreator(
    private val client: Client,
    val httpClient: ClientFactory,
    val session: WebCallsRepository,
    val eventSink: ActionDispatcher,
    val cacheDir: File
) {
    // Lazily fetched from GET /v3/capabilities the first time needed.
    @Volatile
    var defaultRoomVersion: String? = null

    /** The authenticated user's Matrix ID. */
    val userId: String = client.userId()

    /**
     * Like userId, this is read from the client once, at construction, so later changes on the
     * client are not seen here.
     */
    val deviceId: String = client.deviceId()

    /**
     * With no replay, an emission with no subscribers is dropped. The 16 extra slots let up to 16
     * emissions be buffered for slow subscribers before emit suspends or tryEmit fails.
     */
    val roomEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 16)
    val roomEventFlow = roomEvents.asSharedFlow()

    suspend fun requestRaw(
        method: String,
        path: List<String>,
        query: Map<String, String>?,
        body: String?,
        retries: Int
    ): RawResponse {
        // No status check is made here, so a non-2xx response returns normally with its code and
        // body.
        val posix = httpClient.request(method, path, query, body, retries)
        return RawResponse(
            code = posix.code,
            body = posix.body
        )
    }

    /**
     * Creates a private, encrypted room and returns its room id.
     */
    suspend fun createPrivateRoom(
        name: String,
        inviteUserIds: List<String>,
        creationContent: Map<String, Boolean>
    ): String {
        // This may be null when the capabilities fetch failed, and it is passed on to
        // getDefaultPowerLevels unchanged.
        val version = fetchDefaultRoomVersion()

        val bodyJson = buildJsonObject {
            put("preset", "private_chat")
            put("name", name)
            put("is_direct", false)
            put("visibility", "private")
            // Duplicate invitees are removed, keeping first-seen order, so [a, b, a] becomes [a,
            // b].
            put("invite", JsonArray(inviteUserIds.distinct().map { JsonPrimitive(it) }))
            // The initial state turns on Megolm encryption and sets history visibility to
            // "invited", so members see history only from the point they were invited.
            put("initial_state", JsonArray(buildList {
                add(
                    JsonObject(mapOf(
                        "type" to JsonPrimitive("m.room.encryption"),
                            "state_key" to JsonPrimitive(""),
                            "content" to
                                    JsonObject(
                                        mapOf(
                                            "algorithm" to
                                                    JsonPrimitive("m.megolm.v1.aes-sha2")
                                        )
                                    )

                    ))
                )
                add(
                    JsonObject(mapOf(
                        "type" to JsonPrimitive("m.room.history_visibility"),
                            "state_key" to JsonPrimitive(""),
                            "content" to
                                    JsonObject(
                                        mapOf(
                                            "history_visibility" to
                                                    JsonPrimitive("invited")
                                        )
                                    )

                    ))
                )
            }))
            // Each key and value from the default power levels for this version becomes one entry
            // of the "events" map.
            put("power_level_content_override",
                JsonObject(mapOf(
                    "events" to buildJsonObject {
                        for ((key, value) in RoomVersions.getDefaultPowerLevels(version)){
                            put(key, JsonPrimitive(value))
                        }
                    }
                )))
            // Each flag is copied as is, and an empty map yields {}.
            put("creation_content", buildJsonObject {
                creationContent.forEach { (key, value) ->
                    put(key, JsonPrimitive(value))
                }
            })
        }

        val body = bodyJson.toString()
        val posix = httpClient.request("POST", listOf("v3", "createRoom"), body = body)

        val code = posix.code
        val raw = posix.body

        if (code !in 200..299) {
            val parsed = ErrorParser.parseError(raw)
            throw when {
                // This case is checked first, so a 429 response whose errcode is M_FORBIDDEN is
                // still reported as forbidden.
                code == 403 || parsed.errcode == "M_FORBIDDEN" ->
                    ForbiddenRequestError(parsed.message, null)

                // Any other failing status gives a message such as "HTTP 500 M_UNKNOWN", or "HTTP
                // 500 " when there is no errcode.
                code == 429 ->
                    RateLimitedRequestError()

                else ->
                    GenericRequestError("HTTP $code ${parsed.errcode ?: ""}", null)
            }
        }

        // room_id must be a JSON string. A missing, non-string or unparsable value throws
        // GenericRequestError even though the room may already exist.
        val json = ErrorParser.parseJsonObject(raw)
        val roomId =
            json?.get("room_id")
                ?.let { it as? JsonPrimitive }?.takeIf { it.isString }?.content
                ?: throw GenericRequestError("createRoom: no room_id", null)

        // Wait up to 10 seconds for the new room to show up through sync.
        val seen = kotlinx.coroutines.withTimeoutOrNull(10_000L) {
            awaitRoomEcho(roomId)
        }
        // A timeout is only logged and the room id is still returned, so callers may act on a room
        // that sync has not yet delivered.
        if (seen == null) {
            Log.w("KgCallSignalling", "group room not echoed by sync in time")
        }

        return roomId
    }


    suspend fun fetchDefaultRoomVersion(): String? {
        defaultRoomVersion?.let { return it }
        val fetched = runCatching {
            val posix = httpClient.request("GET", listOf("v3", "capabilities"))
            val code = posix.code
            if (code in 200..299) {
                val json = posix.body
                RoomVersions.getDefaultRoomVersion(json)

            } else null
        }
        // runCatching also catches cancellation, so it is rethrown here to keep coroutine
        // cancellation working.
        fetched.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        val value = fetched.getOrNull()

        // Only a non-null result is cached. A non-2xx status or any other thrown error returns null, and
        // the next call asks the server again. Concurrent first calls may each fetch.
        if (value != null) defaultRoomVersion = value
        return value
    }

    suspend fun sendMessageToRoom(roomId: String, text: String) {
        try {
            // A null lookup throws NullResultException, which the catch below converts like any
            // other exception. use closes the room even when the send throws.
            val room = (client.B(roomId) ?: throw NullResultException())
            (room.use { it.f(text) })
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic catch so it is not wrapped as a request
            // error.
            throw e
        } catch (e: Exception) {
            throw e.toRequestError(false)
        }
    }

    suspend fun createRoomRaw(name: String, invite: List<String>): String {
        return try {
            // The invite list is copied before it is passed on, and use closes the returned handle
            // after reading the result.
            client.L(name, invite.toList()).use { it.e() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: ServerErrorException) {
            // Because this throw happens inside a catch block, the NullResultException escapes
            // without going through the generic catch below.
            if (e.errcode == "M_NOT_FOUND") throw NullResultException()
            throw e.toRequestError(false)
        } catch (e: Exception) {
            throw e.toRequestError(false)
        }
    }

    suspend fun listRoomIds(): List<String>? {
        return try {
            // A null source returns null instead of an empty list, so callers can tell
            // "unavailable" apart from "no rooms".
            val iter = client.j() ?: return null
            val result = mutableListOf<String>()
            for (entry in iter) {
                val id = when (entry) {
                    is RoomListKt.Filled -> entry.roomId
                    is RoomListKt.Empty -> null
                }
                // Empty entries are skipped, so the result can be shorter than the number of
                // entries iterated.
                if (id != null) result.add(id)
            }
            result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw e.toRequestError(false)
        }
    }

    /**
     * This declares the checked exception for Java callers, and every non-cancellation failure is
     * thrown as a request error.
     */
    @Throws(RequestError::class)
    suspend fun getAccountInfo(): AccountInfo {
        return try {
            val whoAmI = client.W()
            AccountInfo(
                userId = whoAmI.userId, deviceId = whoAmI.deviceId,
                isGuest = whoAmI.isGuest, avatarUrl = whoAmI.avatarUrl
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw e.toRequestError(false)
        }
    }

    fun findRoom(roomId: String): RoomWrapper? {
        // Any exception from the lookup is treated as the room being absent, so this returns null
        // instead of throwing.
        val room = runCatching { client.B(roomId) }.getOrNull() ?: return null
        return RoomWrapper(room, roomId, this.userId, httpClient)
    }

    suspend fun listOtherMembers(roomId: String, limit: Int): List<UserInfo> {
        return try {
            // The room id is trimmed only in this method, so surrounding spaces are tolerated here
            // but not elsewhere.
            val members = client.Y(roomId.trim(), limit)
            // Members are compared by user id to userId, so every member entry for the current
            // user is removed.
            val infos = members.loadedMembers.map { it.toUserInfo() }
            // Leave out the current user.
            infos.filter { it.userId != this.userId }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw e.toRequestError(false)
        }
    }

    suspend fun sendEvent(
        roomId: String,
        content: Map<String, Any?>,
        txnId: String
    ): String {
        return try {
            // txnId is passed through unchanged, and the returned event id is the result.
            val response = client.Z(roomId, content, txnId)
            response.eventId
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw e.toRequestError(false)
        }
    }

    suspend fun getRoomState(roomId: String): UserInfo? {
        return try {
            val member = client.z(roomId)
            member.toUserInfo()
        } catch (e: CancellationException) {
            throw e
        } catch (ce: ServerErrorException) {
            // Only M_NOT_FOUND maps to null, and every other server error is still converted and
            // thrown.
            if (ce.errcode == "M_NOT_FOUND") null else throw ce.toRequestError(false)
        } catch (e: Exception) {
            throw e.toRequestError(false)
        }
    }
}
