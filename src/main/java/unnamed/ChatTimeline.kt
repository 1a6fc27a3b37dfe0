package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.Timeline
import org.gallarel.rustcomponents.sdk.s7

// A room's open timeline as the chat reads it: its events mapped to messages, and what the chat
// sends through it.

/** What the mapping of a timeline's items needs: the user's own id. */
class TimelineDependencies(@JvmField val ownUserId: String)

/** Hears of the timeline's messages, oldest first, each time they change. */
fun interface TimelineObserver {
    fun onItems(items: List<ChatMessage>)
}

/** A message to send: its text, the event it replies to, and the users it mentions. */
class OutgoingMessage(@JvmField val text: String, @JvmField val replyTo: String?, @JvmField val mentions: List<String>)

/** A send through the timeline (SuspendWrapper.timelineAction). */
class TimelineRequest(@JvmField val content: OutgoingMessage)

/** Maps a timeline item (an event) to a message; null for events the chat does not show. */
class ItemMapper(private val dependencies: TimelineDependencies) {
    fun map(item: s7, earlier: List<ChatMessage>): ChatMessage? {
        val event = Json.parseToJsonElement(item.json()).jsonObject
        if (event.string("type") != "m.room.message") return null
        val content = event["content"] as? JsonObject ?: return null
        val relation = content["m.relates_to"] as? JsonObject
        if (relation?.string("rel_type") == "m.replace") return null
        val replyId = (relation?.get("m.in_reply_to") as? JsonObject)?.string("event_id")
        val reply = replyId?.let { id ->
            val quoted = earlier.lastOrNull { it.id == id }
            ReplyInfo(id, quoted?.senderName(), quoted?.body)
        }
        // An edited event carries its edit under its relations.
        val edited = ((event["unsigned"] as? JsonObject)?.get("m.relations") as? JsonObject)?.containsKey("m.replace") == true
        return ChatMessage(
            item.eventId() ?: item.uniqueId(), item.sender(), item.senderDisplayName(), null,
            if (content.isEmpty()) DeletedBody else body(content), item.timestamp(), item.isOwn(),
            edited = edited, replyTo = reply,
        )
    }

    /** Whether another member's read receipt is at the item. */
    fun receipted(item: s7) = item.readReceipts().keys.any { it != dependencies.ownUserId }

    private fun body(content: JsonObject): MessageBody {
        val text = content.string("body") ?: ""
        val url = content.string("url") ?: ""
        val info = content["info"] as? JsonObject
        val mime = info?.string("mimetype")
        val size = (info?.get("size") as? JsonPrimitive)?.longOrNull ?: 0L
        // A file name beside the body makes the body its caption.
        val fileName = content.string("filename") ?: text
        val caption = if (content.string("filename") != null && text != fileName) text else null
        return when (content.string("msgtype")) {
            "m.text", "m.notice", "m.emote" -> TextBody(text)
            "m.image" -> ImageBody(url, fileName, mime, size, caption)
            "m.video" -> VideoBody(url, fileName, mime, size, caption,
                fileName.startsWith("video-note-") && fileName.endsWith(".mp4"))
            "m.audio" -> AudioBody(url, fileName, mime, size, caption,
                (info?.get("duration") as? JsonPrimitive)?.longOrNull ?: 0L, content.containsKey("org.matrix.msc3245.voice"))
            "m.file" -> FileBody(url, fileName, mime, size, caption)
            else -> if (text.isNotBlank()) TextBody(text) else UnsupportedBody
        }
    }

    private fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull
}

/**
 * A room's open timeline: it keeps the room's messages (mapped from the timeline's items as they
 * change) for the observer, and sends through the timeline.
 */
class TimelineSession(
    @JvmField val room: Room, timeline: org.gallarel.rustcomponents.sdk.Timeline, @JvmField val identifier: String, @JvmField val details: ar5,
    private val dependencies: TimelineDependencies, private val observer: TimelineObserver, private val mapper: ItemMapper,
) : AutoCloseable {
    private val live = timeline
    /** The messages in item order; null where an item is not shown. */
    private val items = ArrayList<ChatMessage?>()
    /** Whether another member's read receipt is at each item, in item order. */
    private val receipts = ArrayList<Boolean>()
    private var listener: TaskHandle? = null

    fun initialize() {
        listener = live.addListener { diffs -> update(diffs) }
    }

    private fun update(diffs: List<TimelineDiff>) {
        val messages = synchronized(items) {
            for (diff in diffs) {
                when (diff) {
                    is TimelineDiff.Reset -> { items.clear(); receipts.clear(); diff.values.forEach { items += map(it); receipts += mapper.receipted(it) } }
                    is TimelineDiff.Append -> diff.values.forEach { items += map(it); receipts += mapper.receipted(it) }
                    is TimelineDiff.PushBack -> { items += map(diff.value); receipts += mapper.receipted(diff.value) }
                    is TimelineDiff.PushFront -> { items.add(0, mapper.map(diff.value, emptyList())); receipts.add(0, mapper.receipted(diff.value)) }
                    is TimelineDiff.Set -> { items[diff.index.toInt()] = map(diff.value); receipts[diff.index.toInt()] = mapper.receipted(diff.value) }
                    is TimelineDiff.Remove -> { items.removeAt(diff.index.toInt()); receipts.removeAt(diff.index.toInt()) }
                }
            }
            // An own message is read once another member's read receipt is at it or at a later item.
            val last = receipts.lastIndexOf(true)
            items.withIndex().mapNotNull { (i, message) -> if (message?.outgoing == true && i <= last) message.copy(read = true) else message }
        }
        observer.onItems(messages)
    }

    private fun map(item: s7) = mapper.map(item, items.filterNotNull())

    /** Sends now and returns once the server has it. */
    suspend fun submit(content: OutgoingMessage) {
        val reply = content.replyTo
        if (reply != null) live.sendReply(content.text, reply, content.mentions) else live.sendText(content.text, content.mentions)
    }

    /** Sends in the background of the room's session: the message shows once sync brings it back. */
    suspend fun enqueue(content: OutgoingMessage) = submit(content)

    /** Uploads and sends a media message as its request describes it. */
    suspend fun sendMedia(request: MediaUploadRequest, params: UploadParameters) {
        when (request) {
            is ImageUploadRequest -> live.sendImage(params, request.thumbnail, request.info)
            is VoiceUploadRequest -> live.sendVoiceMessage(params, request.info, request.waveform)
            is AudioUploadRequest -> live.sendAudio(params, request.info)
            is FileUploadRequest -> live.sendFile(params, request.info)
            is VideoUploadRequest -> live.sendVideo(params, request.thumbnail, request.info)
        }
    }

    suspend fun edit(eventId: String, text: String) = live.edit(eventId, text)

    suspend fun redact(eventId: String) = live.redact(eventId, null)

    suspend fun loadEarlier(): Boolean = live.paginateBackwards(PAGE)

    suspend fun markAsRead() = live.markAsRead()

    override fun close() {
        listener?.cancel()
        live.close()
    }

    private companion object {
        val PAGE: UShort = 30u
    }
}

/** The open chat: the room's timeline (its messages) and the sends through it. */
class ChatRoom(@JvmField val chat: Chat, @JvmField val timeline: TimelineSession, @JvmField val messages: StateFlow<List<ChatMessage>>) :
    AutoCloseable {
    override fun close() = timeline.close()

    /** Sends local media (replying to inReplyTo when given), described as MediaEventUtils describes it. */
    suspend fun send(media: LocalMedia, inReplyTo: String?) =
        timeline.sendMedia(MediaEventUtils.toUploadRequest(media)!!, MediaEventUtils.toUploadParameters(media, inReplyTo ?: ""))

    companion object {
        /** Opens chat's live timeline; its messages follow the timeline. */
        suspend fun open(chat: Chat, ownUserId: String): ChatRoom {
            val messages = MutableStateFlow<List<ChatMessage>>(emptyList())
            val dependencies = TimelineDependencies(ownUserId)
            val timeline = SdkBridge(0).createTimeline(chat.room, "chat:" + chat.room.id(), dependencies, { messages.value = it },
                ItemMapper(dependencies))!!
            return ChatRoom(chat, timeline, messages)
        }
    }
}
