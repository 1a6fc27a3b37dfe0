// Stand-in for the native matrix_sdk_ffi library: how it reads events into the bindings' content
// model, and its notification client (resolving a pushed event into a notification).
package stubs.sdk

import kotlinx.serialization.json.JsonObject
import unnamed.AudioMessage
import unnamed.AudioMessageContent
import unnamed.ClientError
import unnamed.ContentLocation
import unnamed.EmoteMessage
import unnamed.EncryptedContentLocation
import unnamed.FileMessage
import unnamed.ImageMessage
import unnamed.LocationMessage
import unnamed.MediaFileInfo
import unnamed.MediaMessageContent
import unnamed.MessageEventContent
import unnamed.MessageLikeEventContent
import unnamed.MessageRecord
import unnamed.MessageType
import unnamed.MsgLikeContent
import unnamed.MsgLikeMessageType
import unnamed.NoticeMessage
import unnamed.OtherMessage
import unnamed.PlainContentLocation
import unnamed.TextMessage
import unnamed.TextMessageContent
import unnamed.ThumbnailInfo
import unnamed.VideoMessage
import unnamed.VoiceContent
import unnamed.NotificationEvent
import unnamed.NotificationRoomInfo
import unnamed.NotificationSenderInfo
import unnamed.NotificationStatus
import unnamed.OtherMessageLikeContent
import unnamed.OtherStateContent
import unnamed.TimelineEvent
import unnamed.TimelineEventType
import unnamed.j44
import unnamed.jn6
import unnamed.kn4
import unnamed.r64
import unnamed.t64
import unnamed.w64
import unnamed.x64
import unnamed.xn4
import unnamed.zn4

private fun location(content: JsonObject): ContentLocation =
    content.obj("file")?.let { EncryptedContentLocation(it.toString()) } ?: PlainContentLocation(content.str("url") ?: "")

private fun fileInfo(info: JsonObject?): MediaFileInfo? = info?.let {
    MediaFileInfo(
        it.str("mimetype"), it.long("size")?.toULong(), it.long("w")?.toULong(), it.long("h")?.toULong(),
        it.long("duration")?.let(java.time.Duration::ofMillis), it.str("xyz.amorgan.blurhash"),
        it.obj("thumbnail_info")?.let { t -> ThumbnailInfo(t.long("h")?.toULong(), t.long("w")?.toULong(), t.str("mimetype"), t.long("size")?.toULong()) },
        it.obj("thumbnail_file")?.let { file -> EncryptedContentLocation(file.toString()) } ?: it.str("thumbnail_url")?.let(::PlainContentLocation),
    )
}

/** A room message's content as a timeline item's content (the message-like form). */
fun messageLike(content: JsonObject): MessageType {
    val body = content.str("body") ?: ""
    val text = TextMessageContent(body)
    val filename = content.str("filename") ?: body
    val caption = body.takeIf { content.str("filename") != null && it != filename }
    val media = { MediaMessageContent(caption, filename, location(content), fileInfo(content.obj("info"))) }
    // The m.location case carries only the body here and has no geo URI, whereas the SDK's
    // location content also holds the event's geo_uri.
    val kind = when (content.str("msgtype")) {
        "m.text" -> TextMessage(text)
        "m.notice" -> NoticeMessage(text)
        "m.emote" -> EmoteMessage(text)
        "m.location" -> LocationMessage(text)
        "m.image" -> ImageMessage(media())
        "m.video" -> VideoMessage(media())
        "m.file" -> FileMessage(media())
        "m.audio" -> AudioMessage(AudioMessageContent(caption, filename, location(content), fileInfo(content.obj("info")), null,
            content["org.matrix.msc3245.voice"]?.let { VoiceContent() }))
        else -> OtherMessage(content.str("msgtype") ?: "", body)
    }
    return MsgLikeMessageType(MsgLikeContent(MessageEventContent(MessageRecord(kind))))
}

/** A room message's content as its message type: text, or the message-like form. */
fun messageType(content: JsonObject): MessageType =
    if (content.str("msgtype") == "m.text") MessageType.Text(TextMessageContent(content.str("body") ?: "")) else messageLike(content)

/** What [event] is, as the bindings' timeline event type. */
fun eventType(event: JsonObject): TimelineEventType {
    val content = event.obj("content") ?: JsonObject(emptyMap())
    val type = event.str("type") ?: ""
    // Only m.room.member state gets its own content here; every other state type falls to
    // OtherStateContent, whereas the SDK maps each known state event type to its own variant.
    event.str("state_key")?.let { stateKey ->
        return TimelineEventType.State(
            if (type == "m.room.member") jn6(stateKey, j44.a.takeIf { content.str("membership") == "invite" }) else OtherStateContent(type),
        )
    }
    val inReplyTo = content.obj("m.relates_to")?.obj("m.in_reply_to")?.str("event_id")
    return TimelineEventType.MessageLike(
        when (type) {
            "m.room.message" -> MessageLikeEventContent.RoomMessage(messageType(content), inReplyTo)
            "m.sticker" -> r64(content.str("body") ?: "")
            "m.room.encrypted" -> x64
            "m.room.redaction" -> t64
            "m.call.invite", "org.matrix.msc4075.rtc.notification", "m.rtc.notification" ->
                w64(content.str("call_id") ?: content.str("notification_type"), content.long("lifetime"), type)
            else -> OtherMessageLikeContent(type)
        },
    )
}

/** The notification client: fetches the event and tells who sent it in which room. */
fun notification(client: EngineClient, roomId: String, eventId: String): NotificationStatus {
    // The event is fetched as the server stores it and is never decrypted, so an encrypted event
    // keeps the m.room.encrypted type, whereas the SDK's notification client decrypts it first.
    val event = try {
        client.api.get("rooms/${Api.encode(roomId)}/event/${Api.encode(eventId)}")
    } catch (e: ClientError) {
        if (e.code == "M_NOT_FOUND") return zn4 else throw e
    }
    if (event.obj("unsigned")?.obj("redacted_because") != null) return unnamed.ao4
    return xn4(notificationItem(client, roomId, event))
}

/** The notification of [event] in room [roomId]: who sent it, in which room, whether it mentions the user. */
fun notificationItem(client: EngineClient, roomId: String, event: JsonObject): kn4 {
    val room = client.room(roomId)
    val sender = event.str("sender") ?: ""
    val member = room?.member(sender)
    val info = room?.let(client::info)
    val mentioned = (event.obj("content")?.obj("m.mentions")?.get("user_ids") as? kotlinx.serialization.json.JsonArray)?.any { it.string == client.session?.userId }
    return kn4(
        NotificationEvent.Timeline(TimelineEvent(eventType(event), sender, event.long("origin_server_ts") ?: 0L)),
        event.toString(),
        NotificationSenderInfo(member?.str("displayname"), member?.str("avatar_url")),
        // A room without a name is named by its other members (heroes), as the room list names it.
        NotificationRoomInfo(info?.displayName ?: info?.heroes?.firstOrNull()?.let { it.displayName ?: it.userId } ?: roomId, info?.avatarUrl, info?.isDirect == true),
        true,
        mentioned,
    )
}
