// The app's models of a room as the room list and chat header show it, which MatrixRoomMappers
// builds from the library's room info and latest event, and the helpers its mappers use.
package unnamed

import kotlinx.serialization.json.JsonElement

enum class MembershipEnum { Banned, Invited, Joined, Knocked, Left }

data class UserProfile(val userId: String, val displayName: String?, val avatarUrl: String?)

/** A user's display name, when one is known. */
sealed class DisplayName

data class ResolvedDisplayName(val value: String) : DisplayName()

object MissingDisplayName : DisplayName()

/** The other member of a direct chat. */
data class DirectUser(val userId: String, val displayName: DisplayName)

/** A room as room info alone tells it (the room info listener's summary). */
data class RoomSummary(
    val id: String,
    val name: String,
    val avatarUrl: String?,
    val isDirect: Boolean,
    val isEncrypted: Boolean,
    val membership: MembershipEnum,
    val joinedMembersCount: Int,
    val topic: String?,
    val isSpace: Boolean,
    val directUser: DirectUser?,
    val counterpartId: String?,
    /** The content of the room's m.room.create event, as RoomWrapper.getRoomInfo adds it (null otherwise). */
    val creator: String? = null,
)

/** A room of the room list: its summary with the inviter, latest message and unread counts. */
data class RoomDetails(
    val id: String,
    val name: String,
    val avatarUrl: String?,
    val isDirect: Boolean,
    val isEncrypted: Boolean,
    val membership: MembershipEnum,
    val inviter: UserProfile?,
    val lastMessage: LastMessage?,
    val notificationCount: Int,
    val highlightCount: Int,
    val isMarkedUnread: Boolean,
    val directUser: DirectUser?,
    val counterpartId: String?,
)

data class LastMessage(val senderName: String, val isOwn: Boolean, val content: Content, val timestamp: Long, val senderId: String)

/** A message's content as the app shows it. */
sealed class Content

data class MessageTextContent(val body: String) : Content()

data class NoticeContent(val body: String) : Content()

data class EmoteContent(val body: String) : Content()

data class LocationContent(val body: String) : Content()

data class StickerContent(val body: String) : Content()

data class PollContent(val question: String) : Content()

data class MessageImageContent(val caption: String?, val filename: String, val location: MediaLocation, val info: MediaInfo) : Content()

data class MessageVideoContent(
    val caption: String?,
    val filename: String,
    val location: MediaLocation,
    val info: MediaInfo,
    val isVideoNote: Boolean,
) : Content()

data class MessageFileContent(val caption: String?, val filename: String, val location: MediaLocation, val info: MediaInfo) : Content()

/** An audio message; waveform samples are 0 to 1. */
data class AudioContent(
    val caption: String?,
    val filename: String,
    val location: MediaLocation,
    val info: MediaInfo,
    val isVoice: Boolean,
    val waveform: List<Float>,
) : Content()

object RedactedContent : Content()

object UndecryptableContent : Content()

/** Content of a type the app does not show, by its type. */
data class UnsupportedContent(val type: String) : Content()

/** What is known of a media file; thumbnail is a MediaThumbnail here, MediaEventUtils' ThumbnailDetails in its VideoDetails. */
data class MediaInfo(
    val mimetype: String? = null,
    val size: Long? = null,
    val width: Int? = null,
    val height: Int? = null,
    val durationMs: Long? = null,
    val blurhash: String? = null,
    val thumbnail: Any? = null,
)

data class MediaThumbnail(val location: MediaLocation, val width: Int?, val height: Int?)

/** Where a media file is for the app's downloads. */
sealed class MediaLocation

data class PlainMediaLocation(val url: String) : MediaLocation()

data class EncryptedMediaLocation(val file: String) : MediaLocation()

fun mapMediaSource(source: ContentLocation): MediaLocation = source.mapContentLocation()

/** A size; one past Long's range is unknown. */
fun mapFileSize(size: ULong?): Long? = size?.takeIf { it <= Long.MAX_VALUE.toULong() }?.toLong()

/** A width or height; one past Int's range is unknown. */
fun mapDimension(value: ULong?): Int? = value?.takeIf { it <= Int.MAX_VALUE.toULong() }?.toInt()

/** A thumbnail needs a source; its size may be unknown. */
fun mapThumbnail(info: ThumbnailInfo?, source: ContentLocation?): MediaThumbnail? =
    source?.let { MediaThumbnail(mapMediaSource(it), mapDimension(info?.width), mapDimension(info?.height)) }

/**
 * A video; when [isVideoNote] is not given, a video note is one whose file name starts with
 * "video-note-" and ends with ".mp4".
 */
fun mapVideoContent(content: MediaMessageContent, isVideoNote: Boolean?): Content {
    val info = content.info
    return MessageVideoContent(
        content.caption,
        content.filename,
        mapMediaSource(content.source),
        MediaInfo(
            mimetype = info?.mimetype,
            size = mapFileSize(info?.size),
            height = mapDimension(info?.height),
            width = mapDimension(info?.width),
            blurhash = info?.blurhash,
            thumbnail = mapThumbnail(info?.thumbnailInfo, info?.thumbnailSource),
            durationMs = info?.duration?.toMillis(),
        ),
        isVideoNote ?: (content.filename.startsWith("video-note-") && content.filename.endsWith(".mp4")),
    )
}

/**
 * The members a direct chat may be with: the room's direct-chat targets other than the user,
 * else its heroes, less the service members (bots the server adds).
 */
fun candidateUserIds(heroIds: List<String>, directUserIds: List<String>, serviceMemberIds: List<String>, selfUserId: String): List<String> =
    directUserIds.filter { it != selfUserId }.ifEmpty { heroIds }.filter { it !in serviceMemberIds }.distinct()

fun isOtherUser(userId: String, selfUserId: String): Boolean = userId != selfUserId

/** A display name that is blank or only repeats the user id is no name. */
fun displayNameFor(displayName: String?, userId: String): DisplayName =
    displayName?.takeIf { it.isNotBlank() && it != userId }?.let { ResolvedDisplayName(it) } ?: MissingDisplayName

fun jsonStringOrNull(element: JsonElement?): String? = element?.let { CallLogJsonParser.contentOrNull(it) }

fun jsonLongOrNull(element: JsonElement?): Long? = element?.let { CallLogJsonParser.longOrNull(it) }
