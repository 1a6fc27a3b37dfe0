// Records of the chat library's interface that MatrixRoomMappers maps into the app's room models:
// a room's latest event (Room.j) and the content it carries.
package unnamed

import java.time.Duration

/** A room's latest event, as Room.j reports it. */
sealed class LatestEventValue

object NoLatestEvent : LatestEventValue()

object UnavailableLatestEvent : LatestEventValue()

class RemoteLatestEvent(
    val timestamp: Long,
    val sender: String,
    val isOwn: Boolean,
    val profile: SenderProfile,
    val content: MessageType,
) : LatestEventValue()

/** An event of this device still being sent. */
class LocalLatestEvent(
    val timestamp: Long,
    val sender: String,
    val profile: SenderProfile,
    val content: MessageType,
) : LatestEventValue()

/** What the library knows of an event's sender. */
sealed class SenderProfile

class ReadySenderProfile(val displayName: String?) : SenderProfile()

object UnavailableSenderProfile : SenderProfile()

/** A timeline item's content: a message-like event, or an event of another type. */
sealed class MessageType : ResourceReleaser(1) {
    class Text(content: TextMessageContent) : b94(content)
}

class MsgLikeMessageType(val content: MsgLikeContent) : MessageType()

class OtherMessageType(val eventType: String) : MessageType()

class MsgLikeContent(val kind: EventContent)

/** The kinds of a message-like event, and the message types of a room message. */
sealed class EventContent

class MessageEventContent(val message: MessageRecord) : EventContent()

class MessageRecord(val msgType: EventContent)

/** A sticker, by its body text. */
class StickerEventContent(val content: String) : EventContent()

/** A poll, by its question. */
class PollEventContent(val content: String) : EventContent()

object RedactedEventContent : EventContent()

object UndecryptableEventContent : EventContent()

object CustomEventContent : EventContent()

object LiveLocationEventContent : EventContent()

class TextMessage(val content: TextMessageContent) : EventContent()

class NoticeMessage(val content: TextMessageContent) : EventContent()

class EmoteMessage(val content: TextMessageContent) : EventContent()

class LocationMessage(val content: TextMessageContent) : EventContent()

class ImageMessage(val content: MediaMessageContent) : EventContent()

class VideoMessage(val content: MediaMessageContent) : EventContent()

class FileMessage(val content: MediaMessageContent) : EventContent()

class AudioMessage(val content: AudioMessageContent) : EventContent()

object GalleryMessage : EventContent()

class OtherMessage(val msgType: String, val body: String) : EventContent()

class TextMessageContent(val body: String)

/** An image, video or file message: its caption, file name, where the file is and what is known of it. */
class MediaMessageContent(
    val caption: String?,
    val filename: String,
    val source: ContentLocation,
    val info: MediaFileInfo?,
)

class AudioMessageContent(
    val caption: String?,
    val filename: String,
    val source: ContentLocation,
    val info: MediaFileInfo?,
    val audio: AudioDetails?,
    val voice: VoiceContent?,
)

class AudioDetails(val duration: Duration, val waveform: List<WaveformSample>)

/** One waveform sample, 0 to 1024. */
class WaveformSample(val value: Short)

/** Marks an audio message as a voice message. */
class VoiceContent

class MediaFileInfo(
    val mimetype: String?,
    val size: ULong?,
    val width: ULong?,
    val height: ULong?,
    val duration: Duration?,
    val blurhash: String?,
    val thumbnailInfo: ThumbnailInfo?,
    val thumbnailSource: ContentLocation?,
)

class ThumbnailInfo(val height: ULong?, val width: ULong?, val mimetype: String?, val size: ULong?)

/** Where a media file is: a plain mxc URL, or an encrypted file's JSON description. */
sealed class ContentLocation

class PlainContentLocation(val value: String) : ContentLocation()

class EncryptedContentLocation(val value: String) : ContentLocation()
