// The library's event content model: what an event is (timeline event type, message-like or state
// content, message type), who sent it, and a room's latest event. The app reaches several of these
// by a readable nested name and by a short one; the short class is the base, the nested class the
// value the library hands out, so that the one value is both.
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

sealed class MessageLikeEventContent {
    class RoomMessage(messageType: MessageType, inReplyToEventId: String?) : u64(messageType, inReplyToEventId)
}

/** A room message: its message type ([Y]) and the event it replies to ([Z]). */
open class u64(@JvmField val Y: MessageType, @JvmField val Z: String?) : MessageLikeEventContent() {
    val messageType get() = Y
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

/** A message's type: text, another message type, or a timeline item's content. */
abstract class MessageType {
    class Text(content: TextMessageContent) : b94(content)
}

open class b94(@JvmField val Y: TextMessageContent) : MessageType() {
    val content get() = Y
}

/** A timeline item's content of the message-like kind. */
class MsgLikeMessageType(@JvmField val content: MsgLikeContent) : MessageType()

class OtherMessageType(@JvmField val eventType: String) : MessageType()

class MsgLikeContent(@JvmField val kind: EventContent)

class TextMessageContent(@JvmField val body: String, @JvmField val formatted: FormattedBody?)

/** What a message-like event holds, and (the *Message variants) what a room message holds. */
abstract class EventContent

class MessageEventContent(@JvmField val message: RoomMessageBody) : EventContent()

class RoomMessageBody(@JvmField val msgType: EventContent, @JvmField val body: String)

class StickerEventContent(@JvmField val content: String) : EventContent()

class PollEventContent(@JvmField val content: String) : EventContent()

object RedactedEventContent : EventContent()

object UndecryptableEventContent : EventContent()

class CustomEventContent(@JvmField val eventType: String) : EventContent()

object LiveLocationEventContent : EventContent()

class TextMessage(@JvmField val content: TextMessageContent) : EventContent()

class NoticeMessage(@JvmField val content: TextMessageContent) : EventContent()

class EmoteMessage(@JvmField val content: TextMessageContent) : EventContent()

class ImageMessage(@JvmField val content: ImageMessageContent) : EventContent()

class VideoMessage(@JvmField val content: VideoMessageContent) : EventContent()

class AudioMessage(@JvmField val content: AudioMessageContent) : EventContent()

class FileMessage(@JvmField val content: FileMessageContent) : EventContent()

class LocationMessage(@JvmField val content: TextMessageContent) : EventContent()

class GalleryMessage(@JvmField val content: TextMessageContent) : EventContent()

class OtherMessage(@JvmField val msgType: String, @JvmField val body: String) : EventContent()

/** Where a media file is: a plain mxc URL, or an encrypted file's JSON. */
abstract class ContentLocation(@JvmField val value: String)

class PlainContentLocation(value: String) : ContentLocation(value)

class EncryptedContentLocation(value: String) : ContentLocation(value)

class ImageInfo(
    @JvmField val mimetype: String?,
    @JvmField val size: Long?,
    @JvmField val height: Long?,
    @JvmField val width: Long?,
    @JvmField val blurhash: String?,
    @JvmField val thumbnailInfo: ImageInfo?,
    @JvmField val thumbnailSource: ContentLocation?,
)

class ImageMessageContent(@JvmField val caption: String?, @JvmField val filename: String, @JvmField val source: ContentLocation, @JvmField val info: ImageInfo?)

class VideoMessageContent(
    @JvmField val caption: String?,
    @JvmField val filename: String,
    @JvmField val source: ContentLocation,
    @JvmField val info: ImageInfo?,
    @JvmField val duration: java.time.Duration?,
)

class AudioInfo(@JvmField val mimetype: String?, @JvmField val size: Long?, @JvmField val duration: java.time.Duration?)

class WaveformSample(@JvmField val value: Short)

class AudioDetails(@JvmField val duration: java.time.Duration, @JvmField val waveform: List<WaveformSample>)

class AudioMessageContent(
    @JvmField val caption: String?,
    @JvmField val filename: String,
    @JvmField val source: ContentLocation,
    @JvmField val info: AudioInfo?,
    @JvmField val audio: AudioDetails?,
    @JvmField val voice: Boolean?,
)

class FileInfo(@JvmField val mimetype: String?, @JvmField val size: Long?, @JvmField val thumbnailInfo: ImageInfo?, @JvmField val thumbnailSource: ContentLocation?)

class FileMessageContent(@JvmField val caption: String?, @JvmField val filename: String, @JvmField val source: ContentLocation, @JvmField val info: FileInfo?)

/** Who sent an event, as far as the client knows. */
abstract class SenderProfile

class ReadySenderProfile(@JvmField val displayName: String?, @JvmField val avatarUrl: String?) : SenderProfile()

object UnavailableSenderProfile : SenderProfile()

class ResolvedDisplayName(@JvmField val value: String)

/** A room's latest event. */
abstract class LatestEventValue

object NoLatestEvent : LatestEventValue()

object UnavailableLatestEvent : LatestEventValue()

class RemoteLatestEvent(
    @JvmField val content: MessageType,
    @JvmField val profile: SenderProfile,
    @JvmField val sender: String,
    @JvmField val isOwn: Boolean,
    @JvmField val timestamp: Long,
) : LatestEventValue()

class LocalLatestEvent(@JvmField val content: MessageType, @JvmField val profile: SenderProfile, @JvmField val sender: String, @JvmField val timestamp: Long) : LatestEventValue()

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
