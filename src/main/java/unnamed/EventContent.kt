// The library's event content model: what an event is (timeline event type, message-like or state
// content, message type), who sent it, and a room's latest event. The app reaches several of these
// by a readable nested name and by a short one; the short class is the base, the nested class the
// value the library hands out, so that the one value is both. (Message types: mrm's MessageType.)
package unnamed

/** What an event of the timeline is. */
sealed class TimelineEventType {
    class MessageLike(content: MessageLikeEventContent) : t47(content)

    class State(content: StateEventContent) : u47(content)
}

open class t47(@JvmField val X: MessageLikeEventContent) : TimelineEventType() {
    val content get() = X
}

open class u47(@JvmField val X: StateEventContent) : TimelineEventType()

abstract class StateEventContent

/** A room member event: the member ([X]) and, when it invites, j44.a. */
class jn6(@JvmField val X: String, @JvmField val Y: j44?) : StateEventContent()

/** A member event's membership as notifications tell it: a, invited. */
enum class j44 { a }

class OtherStateContent(@JvmField val eventType: String) : StateEventContent()

sealed class MessageLikeEventContent : ResourceReleaser(0) {
    class RoomMessage(messageType: MessageType, inReplyToEventId: String?) : u64(messageType, inReplyToEventId)
}

/** A room message: its message type ([Y]) and the event it replies to ([Z]). */
open class u64(@JvmField val Y: MessageType, @JvmField val Z: String?) : MessageLikeEventContent() {
    val messageType get() = Y
}

/** A text message type: its content ([Y]). */
open class b94(@JvmField val Y: TextMessageContent) : MessageType() {
    val content get() = Y
}

/** A call invite or ring: its call id ([Y]), lifetime ([Z]) and kind ([c0]). */
class w64(@JvmField val Y: String?, @JvmField val Z: Long?, @JvmField val c0: String?) : MessageLikeEventContent()

/** A sticker: its body. */
class r64(@JvmField val Y: String) : MessageLikeEventContent()

/** An encrypted event the client could not read. */
object x64 : MessageLikeEventContent()

/** A redaction. */
object t64 : MessageLikeEventContent()

class OtherMessageLikeContent(@JvmField val eventType: String) : MessageLikeEventContent()

// The other message-like contents and message types ResourceReleaser (kinds 0 and 1) releases;
// the library hands none of them to the app.

class f64 : MessageLikeEventContent()
class g64 : MessageLikeEventContent()
class h64 : MessageLikeEventContent()
class i64 : MessageLikeEventContent()
class j64 : MessageLikeEventContent()
class k64 : MessageLikeEventContent()
class l64 : MessageLikeEventContent()
class m64 : MessageLikeEventContent()
class n64 : MessageLikeEventContent()
class o64 : MessageLikeEventContent()
class p64 : MessageLikeEventContent()
class q64 : MessageLikeEventContent()
class s64(@JvmField val Y: Any?) : MessageLikeEventContent()
class v64(@JvmField val Y: Any?, @JvmField val Z: Any?) : MessageLikeEventContent()

class s84(@JvmField val Y: Any?) : MessageType()
class t84(@JvmField val Y: Any?) : MessageType()
class u84(@JvmField val Y: Any?) : MessageType()
class v84(@JvmField val Y: Any?) : MessageType()
class w84(@JvmField val Y: Any?) : MessageType()
class x84(@JvmField val Y: Any?) : MessageType()
class y84(@JvmField val Y: Any?) : MessageType()
class z84(@JvmField val Y: Any?, @JvmField val Z: Any?) : MessageType()
class a94(@JvmField val Y: Any?) : MessageType()

/**
 * An event as the library reports it: its type (b), sender (d) and time (e); a member event as
 * the room's state events listener reports it also carries the member's fields.
 */
class TimelineEvent(
    private val type: TimelineEventType?,
    private val sender: String,
    private val time: Long,
    @JvmField val userId: String = sender,
    @JvmField val displayName: String? = null,
    @JvmField val avatarUrl: String? = null,
    @JvmField val membership: MembershipState? = null,
    @JvmField val powerLevel: PowerLevel? = null,
) {
    fun b(): TimelineEventType = type ?: throw ClientError(null, "The event's type is unknown")

    fun d() = sender

    fun e() = time

    fun eventType() = b()

    fun senderId() = d()

    fun timestamp() = e()
}
