package unnamed

// What LoungeRoomManager (the #lounge room) names: where the lounge stands, its notification level,
// its members' sync, and the answers it reads.

/** What is known of the lounge: nothing yet, that there is none, or its room and rate limits. */
sealed class LoungeRefInitial {
    object Unknown : LoungeRefInitial()
    object Absent : LoungeRefInitial()
}

/** The lounge found: its room id and the service account's marker (its rate limits; null until readable). */
class ConnectedState(@JvmField val roomId: String?, @JvmField val marker: RateLimits?) : LoungeRefInitial() {
    val limits: RateLimits? get() = marker
}

/** How the lounge notifies (people's NotifyMode): every message, or mentions only. */
typealias NotificationLevel = NotifyMode

/** Nothing was found where a result was expected. */
class NullResultException : Exception()

/** A room's state as the lounge manager reads it: its members. */
class RoomSnapshot(@JvmField val members: List<RoomMember>)

/** Syncs the lounge's members (its joined members, through the client-server API). */
object LoungeMembersSync {
    suspend fun run(manager: LoungeRoomManager, connected: ConnectedState) {
        val roomId = connected.roomId ?: return
        val response = manager.httpClient.request("GET", listOf("v3", "rooms", roomId, "joined_members"))
        if (response.status != 200) return
        RoomEventParser.parseRoomMembers(response.body)?.let { manager.setMembers(it.filterIsInstance<Value>()) }
    }
}

/** A response's status as LoungeRoomManager names it. */
val HttpResponse.code: Int get() = status

/** toRequestError as an extension, as LoungeRoomManager calls it. */
fun Throwable.toRequestError(login: Boolean) = toRequestError(this, login)
