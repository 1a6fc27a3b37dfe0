package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonObject

// What RoomCreator and the RoomWrapper it hands out read beside the SDK bindings.

/** requestRaw's answer: the status and body of its HttpResponse. */
typealias RawResponse = HttpResponse

/** The names RoomCreator gives MatrixError.parse and parseJsonObject. */
object ErrorParser {
    fun parseError(body: String) = MatrixError.parse(body)

    fun parseJsonObject(body: String): JsonObject? = unnamed.parseJsonObject(body)
}

/** Returns once [roomId] is among the joined rooms the homeserver reports (RoomUpdates.awaitRoom). */
suspend fun RoomCreator.awaitRoomEcho(roomId: String) = coroutineScope { RoomUpdates(httpClient, this, userId).awaitRoom(roomId) }

/** The account as the homeserver's whoami tells it. */
typealias AccountInfo = WhoAmI

/** A member as RoomCreator lists one: its profile. */
typealias UserInfo = UserProfile

fun RoomMember.toUserInfo() = UserInfo(userId, displayName, avatarUrl)

/** wrapSdkException is mapSdkError under the name RoomWrapper gives it. */
fun wrapSdkException(error: Throwable, login: Boolean) = mapSdkError(error, login)

fun String.toJsonObjectOrNull() = parseJsonObject(this)

/** A role in a room's calls: NONE keeps the room out of the room directory, VIEWER and HOST list it. */
enum class ParticipantRole { NONE, VIEWER, HOST }

/** A joined ([joined]) or invited member of a room. */
data class RoomTag(val userId: String, val joined: Boolean, val displayName: String?, val avatarUrl: String?)

/** The room's summary with the content of its create event, as RoomWrapper.getRoomInfo gives it. */
typealias CallInfo2 = RoomSummary

fun Timeline.toCallInfo(selfUserId: String) = buildRoomSummary(this, selfUserId)
