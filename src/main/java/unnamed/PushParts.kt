package unnamed

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.gallarel.rustcomponents.sdk.Client

// The push path's parts: the events a push carries, the jobs that handle them and the notification
// actions, the pusher's records, and what a notification shows.

/** A push about event [eventId] of room [roomId]. */
class MessageEvent(@JvmField val roomId: String, @JvmField val eventId: String, unread: Int?, sound: String?, highPriority: Boolean)

/** A push that only tells how many messages are unread. */
class UnreadCountEvent(@JvmField val count: Int)

/** Queues the notification actions for PushJobService; they run once the network is up. */
object PushJobScheduler {
    @JvmStatic
    fun scheduleJob(context: Context, jobId: Int, extras: PersistableBundle) {
        val service = ComponentName(context, "ms.ct.kilogram.core.push.PushJobService")
        val job = JobInfo.Builder(jobId, service).setExtras(extras).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build()
        context.getSystemService(JobScheduler::class.java)!!.schedule(job)
    }
}

/** The pusher to register: the device's push token, where the homeserver sends pushes, and how it is named. */
class PusherRegistration(
    val pushkey: String, val gatewayUrl: String, val defaultPayload: String?, val appDisplayName: String, val deviceDisplayName: String,
)

/** The pusher this device registered (pusher.json). */
class PusherData(val pushkey: String, val appId: String = APP_ID) {
    companion object : KSerializer<PusherData> {
        const val APP_ID = "YOUR_PUSHER_APP_ID"

        override val descriptor = JsonObject.serializer().descriptor

        override fun serialize(encoder: Encoder, value: PusherData) = JsonObject.serializer()
            .serialize(encoder, JsonObject(mapOf("pushkey" to JsonPrimitive(value.pushkey), "app_id" to JsonPrimitive(value.appId))))

        override fun deserialize(decoder: Decoder): PusherData {
            val json = JsonObject.serializer().deserialize(decoder)
            return PusherData(json.getValue("pushkey").jsonPrimitive.content, json["app_id"]?.jsonPrimitive?.content ?: APP_ID)
        }

        fun serializer() = this
    }
}

/** The blocked users a push is checked against: the session's block list. */
typealias BlockedSenders = BlockedUsersManager

/** Opens a room's live timeline for the notification actions. */
class MatrixSessionSuspendLambda(private val client: Client) {
    suspend fun openTimeline(roomId: String): PushTimeline {
        val room = client.getRoom(roomId) ?: throw IllegalStateException("room not known")
        val timeline = PushTimeline()
        val dependencies = TimelineDependencies(client.userId())
        timeline.session = SdkBridge(0).createTimeline(room, "push:$roomId", dependencies, timeline, ItemMapper(dependencies))
            ?: throw IllegalStateException("room gone")
        return timeline
    }
}

/** A room's timeline as a notification action uses it: wait for its messages, mark read, send. */
class PushTimeline : TimelineObserver {
    lateinit var session: TimelineSession
    private val messages = MutableStateFlow<List<ChatMessage>?>(null)

    override fun onItems(items: List<ChatMessage>) {
        messages.value = items
    }

    suspend fun loadLatest(timeout: Duration) {
        withTimeoutOrNull(timeout) { messages.first { it != null } }
    }

    suspend fun awaitEvent(eventId: String, timeout: Duration): Boolean =
        withTimeoutOrNull(timeout) { messages.first { list -> list != null && list.any { it.id == eventId } } } != null

    suspend fun markRead(): Boolean {
        session.markAsRead()
        return true
    }

    suspend fun sendText(body: String, timeout: Duration): Boolean {
        withTimeout(timeout) { session.submit(OutgoingMessage(body, null, emptyList())) }
        return true
    }

    fun close() = session.close()
}

/** What handlePushEvent makes of a push: a notification to show, or none. */
class ResolvedPush(@JvmField val notification: PushNotification)

object DroppedPush

object UnavailablePush

/** A notification of a message or invite: where, from whom, when, and what it shows. */
class PushNotification(
    @JvmField val roomId: String,
    @JvmField val eventId: String,
    @JvmField val senderId: String,
    @JvmField val senderName: String?,
    senderAvatarUrl: String?,
    @JvmField val roomName: String?,
    roomAvatarUrl: String?,
    @JvmField val isDirect: Boolean,
    sound: Boolean,
    mentioned: Boolean,
    @JvmField val timestamp: Long,
    @JvmField val content: NotificationBody,
)

/** What a notification shows is a message's body (MessageBody, with the notification's preview). */
typealias NotificationBody = MessageBody

object InviteBody : MessageBody()

/** An event the notification passes on as it came (a call ring), with the fields it may lack filled in. */
class RawEventBody(@JvmField val json: String) : MessageBody()

/** A message's preview: its text. */
class TextPreview(@JvmField val text: String)

/** A sticker, by its name. */
class NamedPreview(@JvmField val name: String)

/** A message the notification can only name as one (encrypted, redacted, or of a kind not shown). */
object PlaceholderPreview

/** A media message's preview: its download, which the session's media store is told of. */
typealias MediaPreview = MediaRequest

/** The raw event as JSON, or null when it does not parse. */
fun parseRawEvent(raw: String): JsonObject? = runCatching { Json.parseToJsonElement(raw).jsonObject }.getOrNull()

/** A text message's preview; a reply's quoted fallback lines ("> ...") are left out. */
fun textMessagePreview(content: TextMessageContent, event: JsonObject?): TextPreview {
    val relation = (event?.get("content") as? JsonObject)?.get("m.relates_to") as? JsonObject
    if (relation?.get("m.in_reply_to") == null) return TextPreview(content.body)
    return TextPreview(content.body.lines().dropWhile { it.startsWith(">") }.dropWhile { it.isBlank() }.joinToString("\n"))
}

/** The preview of a message other than plain text. */
fun messagePreview(messageType: MessageType): Any {
    val kind = ((messageType as? MsgLikeMessageType)?.content?.kind as? MessageEventContent)?.message?.msgType
    return when (kind) {
        is TextMessage -> TextPreview(kind.content.body)
        is NoticeMessage -> TextPreview(kind.content.body)
        is EmoteMessage -> TextPreview(kind.content.body)
        is LocationMessage -> TextPreview(kind.content.body)
        is OtherMessage -> TextPreview(kind.body)
        is ImageMessage -> mediaPreview(kind.content.filename, kind.content.source, kind.content.info)
        is VideoMessage -> mediaPreview(kind.content.filename, kind.content.source, kind.content.info)
        is FileMessage -> mediaPreview(kind.content.filename, kind.content.source, kind.content.info)
        is AudioMessage -> mediaPreview(kind.content.filename, kind.content.source, kind.content.info)
        else -> PlaceholderPreview
    }
}

private fun mediaPreview(filename: String, source: ContentLocation, info: MediaFileInfo?): MediaPreview {
    val json = when (source) {
        is PlainContentLocation -> JsonObject(mapOf("url" to JsonPrimitive(source.value)))
        is EncryptedContentLocation -> JsonObject(mapOf("file" to Json.parseToJsonElement(source.value)))
    }
    val id = (json["url"] ?: (json["file"] as? JsonObject)?.get("url"))?.jsonPrimitive?.contentOrNull ?: json.toString()
    return MediaRequest(DownloadToken(id, json.toString()), filename, MediaMeta(info?.mimetype, null, null), false)
}
