package unnamed

// The chat screen's model: the messages of the timeline as the bubbles read them, the state of the
// input bar and of a voice recording.

/** How far an outgoing message got: still in the send queue, refused, or on the server. */
enum class SendState { Sending, Failed, Sent }

/** The status icon of a message, in the order deliveryStatusIcon picks its drawing by. */
enum class DeliveryStatus { None, Sending, Failed, Sent, Read }

/** One reaction key on a message: how many gave it and whether the user is among them. */
class Reaction(@JvmField val key: String, @JvmField val count: Int, @JvmField val mine: Boolean)

/** The message a reply quotes: its author (null when unknown) and body (null when not loaded). */
class ReplyInfo(@JvmField val eventId: String, @JvmField val authorName: String?, @JvmField val body: MessageBody?)

/** One message of the timeline. id is the event id, or the transaction id while it is being sent. */
data class ChatMessage(
    @JvmField val id: String,
    @JvmField val senderId: String,
    @JvmField val senderDisplayName: String?,
    @JvmField val avatarUrl: String?,
    @JvmField val body: MessageBody,
    @JvmField val timestamp: Long,
    @JvmField val outgoing: Boolean,
    @JvmField val edited: Boolean = false,
    @JvmField val sendState: SendState = SendState.Sent,
    @JvmField val read: Boolean = false,
    @JvmField val replyTo: ReplyInfo? = null,
    @JvmField val reactions: List<Reaction> = emptyList(),
) {
    /** The sender's display name, else the user id. */
    fun senderName(): String = senderDisplayName ?: senderId
}

/** What a message shows. preview is the notification's view of it (PushHandler). */
open class MessageBody @JvmOverloads constructor(@JvmField val preview: Any? = null)

class TextBody(@JvmField val text: String) : MessageBody()

/** A media message: url is its media source (mxc://...), caption the text sent with it. */
abstract class MediaBody(
    @JvmField val url: String, @JvmField val fileName: String, @JvmField val mimeType: String?,
    @JvmField val size: Long, private val caption: String?,
) : MessageBody() {
    fun caption(): String? = caption
}

class ImageBody(url: String, fileName: String, mimeType: String?, size: Long, caption: String?) :
    MediaBody(url, fileName, mimeType, size, caption)

/** A video; round is a video note. */
class VideoBody(url: String, fileName: String, mimeType: String?, size: Long, caption: String?, @JvmField val round: Boolean) :
    MediaBody(url, fileName, mimeType, size, caption)

/** Audio; voice is a recorded voice message. */
class AudioBody(url: String, fileName: String, mimeType: String?, size: Long, caption: String?, @JvmField val durationMs: Long, @JvmField val voice: Boolean) :
    MediaBody(url, fileName, mimeType, size, caption)

class FileBody(url: String, fileName: String, mimeType: String?, size: Long, caption: String?) :
    MediaBody(url, fileName, mimeType, size, caption)

object DeletedBody : MessageBody()

/** A state change shown as a line of text (joined, left, renamed...). */
class ServiceBody(@JvmField val text: String) : MessageBody()

object UnsupportedBody : MessageBody()

/** The input bar's draft: its text and the message it replies to or edits. */
data class MessageDraft(
    @JvmField val text: String = "",
    @JvmField val replyTarget: ChatMessage? = null,
    @JvmField val editTarget: ChatMessage? = null,
) {
    companion object {
        /** copy for Java callers: mask bits 1 and 2 keep replyTarget and editTarget, bit 0 the text. */
        @JvmStatic fun copy(draft: MessageDraft, text: String?, replyTarget: ChatMessage?, mask: Int) = MessageDraft(
            if (mask and 1 != 0) draft.text else text!!,
            if (mask and 2 != 0) draft.replyTarget else replyTarget,
            if (mask and 4 != 0) draft.editTarget else null,
        )
    }
}

typealias InputState = MessageDraft

typealias ComposerState = MessageDraft

/** What the button of an empty input bar records: a voice message or a video note. */
enum class InputMode { Voice, VideoNote }

/** A voice recording: idle, live (running while the finger holds the button) or held (locked). */
abstract class RecordingState {
    /** Any recording that is not idle. */
    abstract class Recording : RecordingState() {
        abstract val running: Boolean
    }

    companion object {
        @JvmField val Idle: RecordingState = RecordingIdle.INSTANCE
    }
}

class RecordingIdle private constructor() : RecordingState() {
    companion object {
        @JvmField val INSTANCE = RecordingIdle()
    }
}

/** A voice recording: the input level (0..1) and elapsed ms; running once it is locked (the finger may lift). */
class RecordingLive(@JvmField val level: Float, @JvmField val elapsed: Long, override val running: Boolean) : RecordingState.Recording() {
    companion object {
        /** The recording locked (running): mask bit 2 keeps its elapsed time, bit 4 its level. */
        @JvmStatic fun copy(state: RecordingLive, elapsed: Long, level: Float, mask: Int) =
            RecordingLive(if (mask and 4 != 0) state.level else level, if (mask and 2 != 0) state.elapsed else elapsed, true)
    }
}

/** A video note recording; running once it is locked. */
class RecordingHeld(override val running: Boolean) : RecordingState.Recording()

/** The composables the input bar shows while recording, and its attach menu. */
class InputSlots(@JvmField val recordingContent: Any?, @JvmField val indicatorContent: Any?, @JvmField val menuContent: Any?)

/** The sections of the room list's headers. */
enum class SectionKind { Invites, Chats }
