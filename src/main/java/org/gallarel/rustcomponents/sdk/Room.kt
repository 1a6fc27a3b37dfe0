// The library's rooms. The app calls a room's methods by readable names and by
// short ones; each method is written once, under the name its callers use.
package org.gallarel.rustcomponents.sdk

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stubs.sdk.EngineRoom
import stubs.sdk.Ffi
import stubs.sdk.str
import unnamed.Membership
import unnamed.MemberStateEvent
import unnamed.RoomDirectoryVisibility
import unnamed.RoomMember
import unnamed.StateEventKind
import unnamed.ar5

open class Room(handle: Long) : FfiObject(handle, 13) {
    private suspend fun <T> io(block: EngineRoom.() -> T): T = engine<EngineRoom>().let { withContext(Dispatchers.IO) { it.block() } }

    fun id(): String = engine<EngineRoom>().id

    fun e() = id()

    /** A handle of its own, as the app's calls into the library take it. */
    fun O() = uniffiCloneHandle()

    fun membership(): Membership = engine<EngineRoom>().membership()

    /** The room's info (name, members, unread counts...) as the library knows it now. */
    suspend fun B(): ar5 = io { client.info(state) }

    suspend fun leave() = io { client.leave(id) }

    /** The room's latest event. */
    suspend fun j(): unnamed.LatestEventValue = io { latestEvent() }

    /** Sends [text] as a text message. */
    suspend fun f(text: String) = io { sendText(text) }

    /** Lists or hides the room in the server's room directory. */
    suspend fun T(visibility: RoomDirectoryVisibility) = io { setDirectoryVisibility(visibility) }

    /** The room's state events of [type]. */
    suspend fun K(type: StateEventKind): List<MemberStateEvent> = io { stateEvents(type.type) }

    /** Reads the members page by page. */
    suspend fun t() = RoomMembersIterator(Ffi.insert(io { membersPager() }))

    /** Tags the room (m.tag account data) with [tag]. */
    suspend fun b(tag: String) = io { setTag(tag, true) }

    suspend fun z(tag: String) = io { setTag(tag, false) }

    /** The display name of [userId] in room [roomId]. */
    suspend fun F(roomId: String, userId: String): String? = io { state.member(userId)?.str("displayname") }

    suspend fun o(userId: String): RoomMember = io { member(userId) }

    /** The content of the state event of [type] and [stateKey], as JSON, if any. */
    suspend fun H(type: String, stateKey: String): String? = io { state.content(type, stateKey)?.toString() }

    /** Whether the room is a direct chat with [userId]. */
    suspend fun w(userId: String): Boolean = io { client.directRoomIds()[id] == userId }

    /** Removes [userId] from the room. */
    suspend fun S(userId: String) = io { kick(userId) }
}

/** A room as the room list service hands it out. */
class RoomListRoom(handle: Long) : Room(handle)

/** The room's members, a page at a time: b gives the next page, or null after the last. */
class RoomMembersIterator(handle: Long) : FfiObject(handle, 18) {
    fun b(): List<RoomMember>? = engine<stubs.sdk.MembersPager>().next()
}

/** Resolves pushed events into notifications. */
class NotificationClient(handle: Long) : FfiObject(handle, 9) {
    /** The notification for event [eventId] of room [roomId]. */
    suspend fun b(roomId: String, eventId: String): unnamed.NotificationStatus =
        kotlinx.coroutines.withContext(Dispatchers.IO) { stubs.sdk.notification(engine(), roomId, eventId) }
}
