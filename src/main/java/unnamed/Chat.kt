package unnamed

import kotlinx.coroutines.flow.StateFlow
import org.gallarel.rustcomponents.sdk.Room

/** What a chat may ask of its session: the session (its identity and requests) and the chat's room id. */
class ChatActions(@JvmField val session: MatrixIdentity, @JvmField val roomId: String)

/**
 * One chat as MatrixSession.fetchRoom hands it out: the room, the user's id, the session's room
 * data, the blocked users (their messages are left out) and its actions. ChatRoom opens its timeline.
 */
class Chat(
    @JvmField val room: Room, @JvmField val userId: String, @JvmField val store: TimelineStore,
    @JvmField val blockedUsers: StateFlow<Set<String>>, @JvmField val actions: ChatActions,
) {
    companion object {
        @JvmStatic fun create(room: Room, userId: String, store: TimelineStore, blockedUsers: StateFlow<Set<String>>, actions: ChatActions) =
            Chat(room, userId, store, blockedUsers, actions)
    }
}
