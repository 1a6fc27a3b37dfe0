// Stand-in for the native matrix_sdk_ffi library: how it reads events into the bindings' content
// model, and its notification client (resolving a pushed event into a notification).
package stubs.sdk

import kotlinx.serialization.json.JsonObject
import unnamed.AudioInfo
import unnamed.AudioMessage
import unnamed.AudioMessageContent
import unnamed.ClientError
import unnamed.ContentLocation
import unnamed.EncryptedContentLocation
import unnamed.EventContent
import unnamed.FileInfo
import unnamed.FileMessage
import unnamed.FileMessageContent
import unnamed.ImageInfo
import unnamed.ImageMessage
import unnamed.ImageMessageContent
import unnamed.MessageEventContent
import unnamed.MessageLikeEventContent
import unnamed.MessageType
import unnamed.MsgLikeContent
import unnamed.MsgLikeMessageType
import unnamed.NotificationEvent
import unnamed.NotificationRoomInfo
import unnamed.NotificationSenderInfo
import unnamed.NotificationStatus
import unnamed.OtherMessage
import unnamed.OtherMessageLikeContent
import unnamed.OtherStateContent
import unnamed.PlainContentLocation
import unnamed.ReadySenderProfile
import unnamed.RoomMessageBody
import unnamed.TextMessageContent
import unnamed.TimelineEvent
import unnamed.TimelineEventType
import unnamed.VideoMessage
import unnamed.VideoMessageContent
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

private fun imageInfo(info: JsonObject?): ImageInfo? = info?.let {
    ImageInfo(
        it.str("mimetype"), it.long("size"), it.long("h"), it.long("w"), it.str("xyz.amorgan.blurhash"), imageInfo(it.obj("thumbnail_info")),
        it.obj("thumbnail_file")?.let { file -> EncryptedContentLocation(file.toString()) } ?: it.str("thumbnail_url")?.let(::PlainContentLocation),
    )
}

/** A room message's content as its message type. */
fun messageType(content: JsonObject): MessageType {
    val body = content.str("body") ?: ""
    val text = TextMessageContent(body, content.str("formatted_body")?.let { unnamed.FormattedBody(unnamed.ContinuationHandler.INSTANCE, it) })
    val filename = content.str("filename") ?: body
    val caption = body.takeIf { content.str("filename") != null && it != filename }
    val info = content.obj("info")
    val duration = info?.long("duration")?.let { java.time.Duration.ofMillis(it) }
    val msgType: EventContent = when (content.str("msgtype")) {
        "m.text" -> return MessageType.Text(text)
        "m.notice" -> unnamed.NoticeMessage(text)
        "m.emote" -> unnamed.EmoteMessage(text)
        "m.location" -> unnamed.LocationMessage(text)
        "m.image" -> ImageMessage(ImageMessageContent(caption, filename, location(content), imageInfo(info)))
        "m.video" -> VideoMessage(VideoMessageContent(caption, filename, location(content), imageInfo(info), duration))
        "m.audio" -> AudioMessage(AudioMessageContent(caption, filename, location(content), AudioInfo(info?.str("mimetype"), info?.long("size"), duration), null,
            content["org.matrix.msc3245.voice"]?.let { true }))
        "m.file" -> FileMessage(FileMessageContent(caption, filename, location(content), FileInfo(info?.str("mimetype"), info?.long("size"), null, null)))
        else -> OtherMessage(content.str("msgtype") ?: "", body)
    }
    return MsgLikeMessageType(MsgLikeContent(MessageEventContent(RoomMessageBody(msgType, body))))
}

/** What [event] is, as the bindings' timeline event type. */
fun eventType(event: JsonObject): TimelineEventType {
    val content = event.obj("content") ?: JsonObject(emptyMap())
    val type = event.str("type") ?: ""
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
    val event = try {
        client.api.get("rooms/${Api.encode(roomId)}/event/${Api.encode(eventId)}")
    } catch (e: ClientError) {
        if (e.code == "M_NOT_FOUND") return zn4 else throw e
    }
    if (event.obj("unsigned")?.obj("redacted_because") != null) return unnamed.ao4
    val room = client.room(roomId)
    val sender = event.str("sender") ?: ""
    val member = room?.member(sender)
    val info = room?.let(client::info)
    val mentioned = (event.obj("content")?.obj("m.mentions")?.get("user_ids") as? kotlinx.serialization.json.JsonArray)?.any { it.string == client.session?.userId }
    return xn4(
        kn4(
            NotificationEvent.Timeline(TimelineEvent(eventType(event), sender, event.long("origin_server_ts") ?: 0L)),
            event.toString(),
            NotificationSenderInfo(member?.str("displayname"), member?.str("avatar_url")),
            NotificationRoomInfo(info?.displayName ?: roomId, info?.avatarUrl, info?.isDirect == true),
            true,
            mentioned,
        ),
    )
}

/** The sender profile of [userId] in [room]. */
fun senderProfile(room: RoomState?, userId: String) = room?.member(userId).let { ReadySenderProfile(it?.str("displayname"), it?.str("avatar_url")) }
