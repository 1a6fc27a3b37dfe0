// Stand-in for the native matrix_sdk_ffi library: how it reads events into the bindings' content
// model, and its notification client (resolving a pushed event into a notification).
package stubs.sdk

import kotlinx.serialization.json.JsonObject
import unnamed.ClientError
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

/** What [event] is, as the bindings' timeline event type. */
fun eventType(event: JsonObject): TimelineEventType {
    val content = event.obj("content") ?: JsonObject(emptyMap())
    val type = event.str("type") ?: ""
    event.str("state_key")?.let { stateKey ->
        return TimelineEventType.State(
            if (type == "m.room.member") jn6(stateKey, j44.a.takeIf { content.str("membership") == "invite" }) else OtherStateContent(type),
        )
    }
    return TimelineEventType.MessageLike(
        when (type) {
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
        NotificationRoomInfo(info?.displayName ?: roomId, info?.avatarUrl, info?.isDirect == true),
        true,
        mentioned,
    )
}
