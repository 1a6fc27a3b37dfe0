/*
 * Turns SDK room, timeline and message data into the app's summary, detail and content models, and
 * holds small helpers for bit-level parsing, Opus audio, JSON error text, text ranges and snackbar
 * layout. fetchRoomSummary and buildRoomSummary share one path: findDirectUser decides whether the
 * room is treated as a one-to-one chat, and that choice picks name, avatar, topic and counterpart
 * through roomDisplayName, roomAvatarUrl and directUserId. Message previews go from mapMessageType
 * to mapEventContent to mapMessageLikeContent. In the bit readers, skipCodedBlock relies on
 * readVarLengthValue, and both advance a shared BitReader, so calls must follow the stream's field
 * order. snackbar resolves its defaults and hands the result to snackbarSurface, while packRange
 * and coerceRangeIn share one layout of two offsets in a long.
 */
@file:JvmName("MatrixRoomMappers")
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewParent
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Base64
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.InlineClassDescriptor
import org.gallarel.rustcomponents.sdk.Room
import unnamed.ComposableBlock as ContentLambda
import unnamed.MessageFileContent as FileContent
import unnamed.MessageImageContent as ImageContent
import unnamed.MessageTextContent as TextContent
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.pow

/**
 * Registers a listener on [player] that forwards events to [callback] until the caller is cancelled.
 * The listener is always removed again when the coroutine ends.
 */
suspend fun collectPlayerEvents(player: PlayerCore, callback: (Any?, Any?) -> Unit): Nothing {
    // This is declared outside the block so that finally can reach it. The block given to
    // suspendCancellableCoroutine runs before the coroutine suspends, so the variable is always
    // set by the time finally runs.
    lateinit var listener: PlayerEventsListener
    try {
        // The continuation has type Nothing, so this call never yields a value. The coroutine ends
        // only by cancellation or by being resumed with an exception, which is why the function
        // returns Nothing.
        suspendCancellableCoroutine<Nothing> { continuation ->
            listener = PlayerEventsListener(callback, continuation)
            // On cancellation the listener is stopped first, so it forwards nothing more while
            // removal in finally is still pending.
            continuation.invokeOnCancellation { listener.cancel() }
            player.listeners.add(listener)
        }
    } finally {
        // This runs after both cancellation and exceptional resumption, so the player never keeps
        // a listener whose coroutine has ended.
        player.removeListener(listener)
    }
}

/**
 * Same as [collectPlayerEvents], but makes sure the listener is registered on the player's looper thread.
 */
suspend fun collectPlayerEventsOnLooper(player: PlayerCore, eventsHandler: PlayerEventsHandler): Nothing {
    // When already on the player's thread, events are collected directly. collectPlayerEvents
    // returns Nothing, so this branch never falls through to the dispatcher switch below.
    if (Looper.myLooper() == player.looper) {
        collectPlayerEvents(player, eventsHandler)
    }
    // Handler.createAsync gives a handler whose messages are not held back by synchronization
    // barriers on the looper.
    val handler = Handler.createAsync(player.looper)
    // Running on a dispatcher backed by the player's looper keeps registration, event delivery and
    // removal on that one thread.
    withContext(handler.asCoroutineDispatcher()) {
        collectPlayerEvents(player, eventsHandler)
    }
}

/**
 * abbreviateAround returns any input shorter than this many characters unchanged.
 */
private const val ABBREVIATION_THRESHOLD = 200

fun abbreviateAround(
    sequence: CharSequence,
    focusIndex: Int
): CharSequence {
    if (sequence.length < ABBREVIATION_THRESHOLD) {
        return sequence
    }

    // A focusIndex of -1 means there is no position to centre on, and the tail branch below is
    // used instead.
    if (focusIndex != -1) {
        // The window is 30 characters on each side of the focus. For length 300 and focus 100 it
        // keeps 70..130 with "....." on both sides. For focus 10 the range -20..40 is clamped to
        // 0..40, and only trailing dots are added.
        val convertRangeStart = focusIndex - 30
        val convertRangeEnd = focusIndex + 30
        val needExtraLeading = convertRangeStart > 0
        val needExtraTrailing = convertRangeEnd < sequence.length
        val focusedString = sequence.substring(
            convertRangeStart.coerceAtLeast(0),
            convertRangeEnd.coerceAtMost(sequence.length)
        )
        return buildString {
            if (needExtraLeading) append(".....")
            append(focusedString)
            if (needExtraTrailing) append(".....")
        }
    }
    // Without a focus the last 60 characters are kept behind leading dots. Input here is at least
    // 200 long, so length 250 keeps 190..250.
    val errorPosition = sequence.length - 60
    return if (errorPosition > 0) {
        buildString {
            append(".....")
            append(sequence.substring(errorPosition, sequence.length))
        }
    } else {
        sequence
    }
}

/**
 * Text for a NaN or infinite number. With key "x" and value NaN it reads "...value NaN with key x.
 * By default..."; with no key the sentence ends right after the value.
 */
fun nonFiniteValueMessage(value: Number, key: String?): String {
    val keyMessage = if (key != null) " with key $key. " else ". "
    return "Unexpected special floating-point value $value$keyMessage" +
            "By default, non-finite floating point values are prohibited because they do not conform JSON specification."
}

/** Packs four 15-bit values into one long with the sign bit set. */
fun packBitfields(first: Int, second: Int, third: Int, fourth: Int): Long {
    // Each argument is masked to 15 bits: first goes in bits 0-14, second in 15-29, third in 30-44
    // and fourth in 45-59. For example first=1 and second=2 give 1 or 65536 = 65537 before the
    // sign bit. Higher bits of an argument are dropped, not carried.
    return ((second and 0x7fff).toLong() shl 15) or
            (first and 0x7fff).toLong() or
            ((third and 0x7fff).toLong() shl 30) or
            ((fourth and 0x7fff).toLong() shl 45) or
            // Setting the top bit makes every packed value negative, even when all four fields are
            // zero.
            Long.MIN_VALUE
}

/**
 * Reads a room key export from JSON. The result is null when the JSON helpers yield null for
 * room_id, keys, keys.key, keys.index, member or member.claimed_device_id, or when the key fails
 * to decode. The sender user id and sent_ts are optional.
 */
fun parseRoomKeyBundle(payload: String): RoomKeyBundle? {
    val root = parseJsonObject(payload) ?: return null
    val roomId = jsonStringOrNull(root["room_id"])
        ?: return null
    val keys = jsonObjectOrNull(root["keys"]) ?: return null
    val keyString = jsonStringOrNull(keys["key"]) ?: return null
    // The key is dropped both when it is not valid base64 and when it decodes to zero bytes.
    val keyBytes = keyString.decodeUrlSafeBase64()
        ?.takeIf { it.isNotEmpty() }
        ?: return null
    val messageIndex = jsonLongOrNull(keys["index"])
        ?: return null
    val senderObj = jsonObjectOrNull(root["member"]) ?: return null
    val senderDeviceId = jsonStringOrNull(senderObj["claimed_device_id"])
        ?.takeIf { it.isNotEmpty() }
        ?: return null
    // A missing sender id becomes an empty string and a missing timestamp becomes 0 in the
    // constructor call below.
    val senderUserId = jsonStringOrNull(senderObj["id"])
    val sentTsMillis = jsonLongOrNull(root["sent_ts"])
    // The long index is clamped into Int range before narrowing, so 5_000_000_000 becomes
    // Int.MAX_VALUE instead of wrapping.
    return RoomKeyBundle(
        roomId,
        senderUserId.orEmpty(),
        senderDeviceId,
        messageIndex
            .coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong())
            .toInt(),
        keyBytes,
        sentTsMillis ?: 0L,
    )
}

/**
 * Accepts URL-safe or standard base64, padded or not. It maps '-' and '_' to '+' and '/', strips
 * '=' and re-pads to a multiple of four for the standard decoder.
 */
private fun String.decodeUrlSafeBase64(): ByteArray? {
    val normalized = trim()
        .replace('-', '+')
        .replace('_', '/')
        .trimEnd('=')
        .let { unpadded ->
            val remainder = unpadded.length % 4
            // Four characters carry three bytes, and one leftover character carries only 6 bits,
            // which cannot form a byte, so such input is rejected.
            if (remainder == 1) return null
            // For an unpadded length of 6, the remainder is 2 and "==" is added. For length 8,
            // (4-0)%4 adds nothing.
            unpadded + "=".repeat((4 - remainder) % 4)
        }

    // The standard decoder throws IllegalArgumentException on characters outside its alphabet, and
    // runCatching turns that into null.
    return runCatching { Base64.getDecoder().decode(normalized) }.getOrNull()
}

/**
 * Returns the file backing the preferences DataStore with the given name.
 */
fun Context.preferencesDataStoreFile(uniqueName: String): File =
    "${uniqueName}.preferences_pb"
        .let { preferencesName ->
            File(applicationContext.filesDir, "datastore/$preferencesName")
        }

/**
 * Reads a value stored in up to three bit fields; each following field is only present
 * when the previous one holds its maximum value. Returns -1 when not enough bits are left.
 */
fun readVarLengthValue(reader: BitReader, firstBits: Int, secondBits: Int, thirdBits: Int): Int {
    // Keeping every width at 31 or less keeps each 1 shl n within an Int's 32-bit shift range.
    checkArgument(max(max(firstBits, secondBits), thirdBits) <= 31)
    // Each field's all-ones value works as an escape meaning "more follows". A 5-bit field has
    // firstMax 31.
    val firstMax = (1 shl firstBits) - 1
    val secondMax = (1 shl secondBits) - 1
    checkedAdd(checkedAdd(firstMax, secondMax), 1 shl thirdBits)
    // Each stage returns -1 if the reader has fewer bits left than the field needs, before reading
    // anything from it.
    if (reader.bitsLeft() < firstBits) {
        return -1
    }
    // With widths 5, 8 and 16, a first value of 12 returns 12. A first of 31 and second of 40
    // returns 71. A first of 31, second of 255 and third of 1000 returns 1286.
    var value = reader.readBits(firstBits)
    if (value == firstMax) {
        if (reader.bitsLeft() < secondBits) {
            return -1
        }
        val second = reader.readBits(secondBits)
        value += second
        if (second == secondMax) {
            if (reader.bitsLeft() < thirdBits) {
                return -1
            }
            return reader.readBits(thirdBits) + value
        }
    }
    return value
}

/** Moves the state store directory aside under a name derived from [deviceId] and recreates it. */
@Throws(IOException::class)
fun retireStateStore(path: String, deviceId: String) {
    // Moves the directory aside, then leaves a fresh empty directory at the original path.
    val directory = File(path)
    // Only letters and digits of the device id are kept, so "AB:12" gives "AB12". An id with none
    // of these falls back to "device".
    val suffix = deviceId.filter { it.isLetterOrDigit() }.ifEmpty { "device" }
    var target = File(directory.parentFile, "data-retired-$suffix")
    var attempt = 1
    // Probes "data-retired-AB12", then "-1", "-2" and so on until a free name is found beside the
    // directory.
    while (target.exists()) {
        target = File(directory.parentFile, "data-retired-$suffix-$attempt")
        attempt++
    }
    // A missing directory skips the rename. A failed rename throws before mkdirs, leaving the old
    // directory where it was.
    if (directory.exists() && !directory.renameTo(target)) {
        throw IOException("state store not moved aside")
    }
    // The result of mkdirs is not checked.
    directory.mkdirs()
}

/**
 * Steps past a header of fixed and flag-controlled fields, consuming 13 to 24 bits in total.
 */
fun skipHeaderBits(reader: BitReader) {
    reader.skipBits(3)
    reader.skipBits(8)
    // Both flags are read before either optional field, so the 5-bit field, when present, sits
    // after both flags and before the 6-bit field.
    val hasFirstField = reader.readBit()
    val hasSecondField = reader.readBit()
    if (hasFirstField) {
        reader.skipBits(5)
    }
    if (hasSecondField) {
        reader.skipBits(6)
    }
}

/**
 * Advances the reader past one block whose layout depends on a 2-bit type. Type 0 takes 6 more
 * bits. Types 1 and 2 begin with a variable-length count, and type 3 stops after the count.
 */
fun skipCodedBlock(reader: BitReader) {
    val blockType = reader.readBits(2)
    if (blockType == 0) {
        reader.skipBits(6)
        return
    }
    // The stored value is one less than the entry count. If readVarLengthValue runs out of bits it
    // returns -1, so count becomes 0 and nothing further is skipped for types 1 and 2.
    val count = readVarLengthValue(reader, 5, 8, 16) + 1
    // Entries of type 1 are a fixed 7 bits each, so a count of 3 skips 21 bits.
    if (blockType == 1) {
        reader.skipBits(count * 7)
        return
    }
    if (blockType == 2) {
        // This flag picks the field widths and a multiplier. When set, the widths are 7 and 8 with
        // multiplier 1. When clear, the widths are 5 and 6 with multiplier 5.
        val usePwr2 = reader.readBit()
        val scale = if (usePwr2) 1 else 5
        val startIndex = if (usePwr2) 7 else 5
        val bias = if (usePwr2) 8 else 6
        var index = 0
        while (index < count) {
            val value: Int
            // A set leading bit marks a short entry: 7 bits are skipped and its value counts as 0.
            if (reader.readBit()) {
                reader.skipBits(7)
                value = 0
            } else {
                // The startIndex-wide field is read only when the 2-bit field equals 3, because of
                // short-circuit evaluation. Scale is 1 or 5, so the product is non-zero exactly
                // when that field is non-zero.
                if (reader.readBits(2) == 3 && reader.readBits(startIndex) * scale != 0) {
                    reader.skipBit()
                }
                // With the flag clear, a 6-bit reading of 36 gives 36*5 = 180. The values 0 and
                // 180 skip the extra bit here and never take the double step below.
                value = reader.readBits(bias) * scale
                if (value != 0 && value != 180) {
                    reader.skipBit()
                }
                reader.skipBit()
            }
            // A set bit after a value that is neither 0 nor 180 counts that entry as two, so the
            // loop may consume fewer entries than count.
            if (value != 0 && value != 180 && reader.readBit()) {
                index++
            }
            index++
        }
    }
}

/**
 * Builds the list summary. When findDirectUser resolves a counterpart, the room is shown as that
 * user: their resolved name or an empty string, and no room avatar or topic.
 */
fun buildRoomSummary(info: Timeline, selfUserId: String): RoomSummary {
    val directUser = findDirectUser(info, selfUserId)
    // A display name that is not a ResolvedDisplayName gives an empty string, not a fallback to
    // the room name.
    val name: String = when (directUser) {
        null -> roomDisplayName(info)
        else -> (directUser.displayName as? ResolvedDisplayName)?.value.orEmpty()
    }
    val avatarUrl: String? = when (directUser) {
        null -> roomAvatarUrl(info)
        else -> null
    }
    val isDirect = info.isDirect
    val e2ee = info.encryption == RoomEncryption.ENCRYPTED
    val membership = info.membership.mapMembership()
    val joinedMembersCount = info.joinedMembersCount.toInt()
    val topic = when (directUser) {
        null -> info.topic
        else -> null
    }
    val isSpace = info.isSpace
    // This reuses the directUser already found, so the counterpart id agrees with the name chosen
    // above.
    val counterpartId = directUserId(info, selfUserId, directUser)
    return RoomSummary(
        info.id,
        name,
        avatarUrl,
        isDirect,
        e2ee,
        membership,
        joinedMembersCount,
        topic,
        isSpace,
        directUser,
        counterpartId,
    )
}

/**
 * Builds the detail model. Name, avatar, membership and counterpart follow the same rules as
 * buildRoomSummary, and this adds inviter, last message and unread counters.
 */
suspend fun Room.fetchRoomSummary(selfUserId: String): RoomDetails {
    val info: Timeline = B()
    // Any exception from this call becomes null. The when below maps null to no last message, so
    // the details are still returned.
    val latestEvent = runCatching { j() }.getOrNull()
    val directUser = findDirectUser(info, selfUserId)
    val name: String = when (directUser) {
        null -> roomDisplayName(info)
        else -> (directUser.displayName as? ResolvedDisplayName)?.value.orEmpty()
    }
    val avatarUrl: String? = when (directUser) {
        null -> roomAvatarUrl(info)
        else -> null
    }
    val isDirect = info.isDirect
    val e2ee = info.encryption == RoomEncryption.ENCRYPTED
    val membership = info.membership.mapMembership()
    val inviter = info.inviter?.let { UserProfile(it.userId, it.displayName, it.avatarUrl) }
    // A remote event keeps its own isOwn flag, while a local event is always marked as sent by
    // this user. The label uses the ready profile name, else the raw sender id. Content that maps
    // to null drops the whole last message.
    val lastMessage: LastMessage? = when (latestEvent) {
        null, is NoLatestEvent, is UnavailableLatestEvent -> null
        is RemoteLatestEvent -> latestEvent.content.mapMessageType()?.let { content ->
            LastMessage(
                profileDisplayName(latestEvent.profile) ?: latestEvent.sender,
                latestEvent.isOwn,
                content,
                latestEvent.timestamp,
                latestEvent.sender,
            )
        }
        is LocalLatestEvent -> latestEvent.content.mapMessageType()?.let { content ->
            LastMessage(
                profileDisplayName(latestEvent.profile) ?: latestEvent.sender,
                true,
                content,
                latestEvent.timestamp,
                latestEvent.sender,
            )
        }
        else -> throw NoWhenBranchMatchedException()
    }
    val notificationCount = info.notificationCount.toInt()
    val highlightCount = info.highlightCount.toInt()
    val isMarkedUnread = info.isMarkedUnread
    val counterpartId = directUserId(info, selfUserId, directUser)
    return RoomDetails(
        info.id,
        name,
        avatarUrl,
        isDirect,
        e2ee,
        membership,
        inviter,
        lastMessage,
        notificationCount,
        highlightCount,
        isMarkedUnread,
        directUser,
        counterpartId,
    )
}

/**
 * Only message-like events are mapped by kind. Other event types become UnsupportedContent
 * carrying the event type, and any remaining variant yields null.
 */
fun MessageType.mapMessageType(): Content? {
    return when (this) {
        is MsgLikeMessageType -> content.kind.mapEventContent()
        is OtherMessageType -> UnsupportedContent(eventType)
        else -> null
    }
}

/**
 * Each event kind maps to one content model. Beacon info and custom events both surface as
 * UnsupportedContent with a fixed label.
 */
fun EventContent.mapEventContent(): Content? {
    return when (this) {
        is MessageEventContent -> message.msgType.mapMessageLikeContent()
        is StickerEventContent -> StickerContent(content)
        is PollEventContent -> PollContent(content)
        is RedactedEventContent -> RedactedContent
        is UndecryptableEventContent -> UndecryptableContent
        is CustomEventContent -> UnsupportedContent("custom")
        is LiveLocationEventContent -> UnsupportedContent("m.beacon_info")
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * The when has no else branch, so it must list every MembershipState value, and each one maps to
 * exactly one MembershipEnum.
 */
fun MembershipState.mapMembership(): MembershipEnum =
    when (this) {
        MembershipState.BANNED -> MembershipEnum.Banned
        MembershipState.INVITE -> MembershipEnum.Invited
        MembershipState.JOIN -> MembershipEnum.Joined
        MembershipState.KNOCK -> MembershipEnum.Knocked
        MembershipState.LEAVE -> MembershipEnum.Left
    }

fun toUserProfile(profile: SdkUserProfile): UserProfile {
    return UserProfile(profile.userId, profile.displayName, profile.avatarUrl)
}

/**
 * Converts a message's msgtype into the app content model. Media types carry a MediaInfo built
 * from the optional info block, so missing info leaves those fields null.
 */
fun EventContent.mapMessageLikeContent(): Content? {
    return when (this) {
        is TextMessage -> TextContent(content.body)
        is NoticeMessage -> NoticeContent(content.body)
        is EmoteMessage -> EmoteContent(content.body)

        is ImageMessage -> {
            val image = content
            val info = image.info
            ImageContent(
                image.caption,
                image.filename,
                mapMediaSource(image.source),
                MediaInfo(
                    mimetype = info?.mimetype,
                    size = mapFileSize(info?.size),
                    height = mapDimension(info?.height),
                    width = mapDimension(info?.width),
                    blurhash = info?.blurhash,
                    thumbnail = mapThumbnail(info?.thumbnailInfo, info?.thumbnailSource),
                ),
            )
        }

        is VideoMessage -> mapVideoContent(content, null)

        is AudioMessage -> {
            val audio = content
            val details = audio.audio
            val source = mapMediaSource(audio.source)
            val info = audio.info
            // When audio details exist, their duration is used even if it is null. The info
            // block's duration is consulted only when details are absent.
            val duration = if (details != null) details.duration else info?.duration
            val mediaInfo = MediaInfo(
                mimetype = info?.mimetype,
                size = mapFileSize(info?.size),
                durationMs = duration?.toMillis(),
            )
            // Any voice marker, whatever its contents, makes this a voice message.
            val isVoice = audio.voice != null
            // Samples are unsigned 16-bit values scaled down to the 0..1 range.
            val waveform = details?.waveform
                ?.map { it.value.toInt() and 0xffff }
                ?.map { (it / 1024.0f).coerceIn(0.0f, 1.0f) }
            AudioContent(
                audio.caption,
                audio.filename,
                source,
                mediaInfo,
                isVoice,
                waveform ?: emptyList(),
            )
        }

        is FileMessage -> {
            val file = content
            val info = file.info
            FileContent(
                file.caption,
                file.filename,
                mapMediaSource(file.source),
                MediaInfo(
                    mimetype = info?.mimetype,
                    size = mapFileSize(info?.size),
                    thumbnail = mapThumbnail(info?.thumbnailInfo, info?.thumbnailSource),
                ),
            )
        }

        is LocationMessage -> LocationContent(content.body)
        is GalleryMessage -> UnsupportedContent("gallery")
        is OtherMessage -> if (!body.isBlank()) {
            // An unknown msgtype with a non-blank body is still shown as plain text. Only a blank
            // body falls back to UnsupportedContent with the msgtype.
            TextContent(body)
        } else {
            UnsupportedContent(msgType)
        }

        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Plain and encrypted locations keep their raw value and differ only in the wrapper type.
 */
fun ContentLocation.mapContentLocation(): MediaLocation {
    return when (this) {
        is PlainContentLocation -> PlainMediaLocation(value)
        is EncryptedContentLocation -> EncryptedMediaLocation(value)
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Returns a counterpart only when candidateUserIds yields exactly one id and isOtherUser accepts
 * it. Zero or several candidates give null.
 */
fun findDirectUser(info: Timeline, selfUserId: String): DirectUser? {
    val heroes = info.heroes
    val userId = candidateUserIds(heroes.map { it.userId }, info.directUserIds, info.serviceMemberIds, selfUserId)
        .singleOrNull()
        ?.takeIf { isOtherUser(it, selfUserId) }
        ?: return null
    // The name comes from the matching hero, else from the inviter when the inviter is that same
    // user. displayNameFor then receives a possibly null name together with the id.
    val displayName = heroes.firstOrNull { hero -> hero.userId == userId }?.displayName
        ?: info.inviter?.takeIf { inviter -> inviter.userId == userId }?.displayName
    return DirectUser(userId, displayNameFor(displayName, userId))
}

/**
 * Builds an inline-class descriptor whose element serializer is the given one wrapped in
 * WrappedGeneratedSerializer.
 */
fun inlineClassDescriptor(name: String, serializer: KSerializer<*>): InlineClassDescriptor {
    return InlineClassDescriptor(name, WrappedGeneratedSerializer(serializer))
}

/**
 * Returns, not throws, the error for a map key that has neither primitive nor enum kind. The hint
 * names the Json option that encodes such maps as flat key-value arrays.
 */
fun unsupportedMapKeyError(descriptor: SerialDescriptor): JsonKeyKindException {
    val message = "Value of type '" + descriptor.serialName +
            "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '" +
            descriptor.kind + "'"
    descriptor.serialName
    return JsonKeyKindException(
        message,
        "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."
    )
}

/**
 * Lays out a snackbar row with a padded text slot and optional action and dismiss slots, each
 * tagged with a layout id for the remembered measure policy. Every node follows the same order:
 * start or reuse the node, set policy, locals and composite hash, set the modifier, then emit
 * children and end the group.
 */
fun snackbarRow(
    text: ContentLambda,
    action: ((UiComposer, Int) -> Unit)?,
    dismissAction: ((UiComposer, Int) -> Unit)?,
    actionTextStyle: TextStyleSpec,
    actionContentColor: Long,
    dismissActionContentColor: Long,
    composer: UiComposer,
    changed: Int,
) {
    composer.startRestartGroup(-931325388)
    // Each parameter owns two bits. The higher bit is set when the composer reports a change and
    // the lower bit when it does not, so text uses 4 or 2 and action uses 32 or 16.
    val dirty = changed or
            (if (composer.changedInstance(text)) 4 else 2) or
            (if (composer.changedInstance(action)) 32 else 16) or
            (if (composer.changedInstance(dismissAction)) 256 else 128) or
            (if (composer.changed(actionTextStyle)) 2048 else 1024) or
            (if (composer.changedLong(actionContentColor)) 16384 else 8192) or
            (if (composer.changedLong(dismissActionContentColor)) 131072 else 65536)
    // 74898 is 2+16+128+1024+8192+65536, the "unchanged" bits of all six parameters. The body is
    // skipped only when every parameter is unchanged and bit 0 of changed is clear.
    if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
        // Without a dismiss button, 8 units of end padding keep the content off the edge.
        val endPadding = if (dismissAction == null) 8.0f else 0.0f
        val base = EmptyModifier
        val rowModifier = paddingRelative(base, start = 16.0f, end = endPadding)
        // The measure policy is created once, on first composition, and reused afterwards from the
        // remembered slot.
        var remembered = composer.rememberedValue()
        if (remembered === ComposerSentinels.empty) {
            remembered = SnackbarMeasurePolicy(9)
            composer.updateRememberedValue(remembered)
        }
        val rowPolicy = remembered as LayoutPolicy
        val rowHash = compositeKeyHash(composer)
        val rowLocals = composer.currentLocalMap()
        val rowMaterialized = materializeModifier(composer, rowModifier)
        val factory = NodeOps.nodeFactory
        // A new node is created only while inserting. On recomposition the existing node is
        // reused, and the updates below apply only changed values.
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeOps.setMeasurePolicy
        applyUpdate(setMeasurePolicy, composer, rowPolicy)
        val setLocalMap = NodeOps.setLocalMap
        applyUpdate(setLocalMap, composer, rowLocals)
        val setCompositeKeyHash = NodeOps.setCompositeKeyHash
        // The hash is rewritten when inserting or when the stored value differs, keeping the
        // node's key in step with its position.
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            updateCompositeKeyHash(rowHash, composer, rowHash, setCompositeKeyHash)
        }
        val setModifier = NodeOps.setModifier
        applyUpdate(setModifier, composer, rowMaterialized)

        val textModifier = paddingSymmetric(layoutId(base, "text"), vertical = 6.0f)
        val alignment = Alignments.topStart
        val textPolicy = boxLayoutPolicy(alignment, false)
        val textHash = compositeKeyHash(composer)
        val textLocals = composer.currentLocalMap()
        val textMaterialized = materializeModifier(composer, textModifier)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        applyUpdate(setMeasurePolicy, composer, textPolicy)
        applyUpdate(setLocalMap, composer, textLocals)
        if (composer.inserting || composer.rememberedValue() != textHash) {
            updateCompositeKeyHash(textHash, composer, textHash, setCompositeKeyHash)
        }
        applyUpdate(setModifier, composer, textMaterialized)
        // Only the text parameter's two dirty bits are passed on, so the content can skip itself
        // when text is unchanged.
        text.invoke(composer, dirty and 0xe)
        composer.endGroup(true)

        // The present and absent branches open groups with different keys, so toggling the action
        // replaces that group instead of mismatching slots.
        if (action != null) {
            composer.startReplaceGroup(-1014168049)
            val actionModifier = layoutId(base, "action")
            val actionPolicy = boxLayoutPolicy(alignment, false)
            val actionHash = compositeKeyHash(composer)
            val actionLocals = composer.currentLocalMap()
            val actionMaterialized = materializeModifier(composer, actionModifier)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            applyUpdate(setMeasurePolicy, composer, actionPolicy)
            applyUpdate(setLocalMap, composer, actionLocals)
            if (composer.inserting || composer.rememberedValue() != actionHash) {
                updateCompositeKeyHash(actionHash, composer, actionHash, setCompositeKeyHash)
            }
            applyUpdate(setModifier, composer, actionMaterialized)
            // The action content sees the action color and text style as ambient values. Its dirty
            // bits are the action's pair in the 0x70 position, plus 8.
            provideLocals(
                arrayOf<LocalValue>(
                    ContentColorLocals.contentColor.provides(ColorValue(actionContentColor)),
                    TextStyleLocals.textStyle.provides(actionTextStyle),
                ),
                action,
                composer,
                8 or (dirty and 0x70),
            )
            composer.endGroup(true)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(-1013852841)
            composer.endGroup(false)
        }

        if (dismissAction != null) {
            composer.startReplaceGroup(-1013804481)
            val dismissModifier = layoutId(base, "dismissAction")
            val dismissPolicy = boxLayoutPolicy(alignment, false)
            val dismissHash = compositeKeyHash(composer)
            val dismissLocals = composer.currentLocalMap()
            val dismissMaterialized = materializeModifier(composer, dismissModifier)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            applyUpdate(setMeasurePolicy, composer, dismissPolicy)
            applyUpdate(setLocalMap, composer, dismissLocals)
            if (composer.inserting || composer.rememberedValue() != dismissHash) {
                updateCompositeKeyHash(dismissHash, composer, dismissHash, setCompositeKeyHash)
            }
            applyUpdate(setModifier, composer, dismissMaterialized)
            // The dismiss content gets only its color. Shifting dirty by 3 moves the dismissAction
            // pair (0x380) into the 0x70 position that the content expects.
            provideLocal(
                ContentColorLocals.contentColor.provides(ColorValue(dismissActionContentColor)),
                dismissAction,
                composer,
                8 or ((dirty shr 3) and 0x70),
            )
            composer.endGroup(true)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(-1013535401)
            composer.endGroup(false)
        }
        composer.endGroup(true)
    } else {
        // When nothing changed, the whole group is skipped, keeping the nodes from the last
        // composition.
        composer.skipToGroupEnd()
    }
    // When a restart scope exists, the stored block recomposes this row with the same arguments
    // once something it read changes.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = RestartSnackbarRow(
            text, action, dismissAction, actionTextStyle, actionContentColor, dismissActionContentColor, changed
        )
    }
}

/**
 * Wraps snackbar content in a surface with the given shape and colors. The action, dismiss and
 * content lambdas are bundled into one remembered lambda that becomes the surface's body.
 */
fun snackbarSurface(
    modifier: UiModifier,
    action: ((UiComposer, Int) -> Unit)?,
    dismissAction: ((UiComposer, Int) -> Unit)?,
    shape: ShapeSpec,
    containerColor: Long,
    contentColor: Long,
    actionContentColor: Long,
    dismissActionContentColor: Long,
    content: ContentLambda,
    composer: UiComposer,
    changed: Int,
) {
    composer.startRestartGroup(-1218779924)
    // A parameter is compared only when the caller left its two bits at 0. Otherwise the caller's
    // state bits are trusted as they stand.
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changed(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(action)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(dismissAction)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        // This slot compares the constant false, so after the first composition it always reports
        // unchanged.
        dirty = dirty or (if (composer.changedBoolean(false)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changed(shape)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedLong(containerColor)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.changedLong(contentColor)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (composer.changedLong(actionContentColor)) 8388608 else 4194304)
    }
    if ((0x6000000 and changed) == 0) {
        dirty = dirty or (if (composer.changedLong(dismissActionContentColor)) 67108864 else 33554432)
    }
    if ((0x30000000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(content)) 536870912 else 268435456)
    }
    // 306783378 is 0x12492492, the "unchanged" bit of all ten parameter slots. Any changed slot,
    // or bit 0 of changed, runs the body.
    if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378)) {
        composer.startDefaults()
        // Bit 0 of changed together with valid defaults means this call is a restart, and the
        // default block is skipped.
        if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
            composer.skipToGroupEnd()
        }
        composer.endDefaults()
        val elevation = snackbarShadowElevation
        // The content lambda is remembered under a fixed key, so its identity stays the same
        // across recompositions.
        val surfaceContent = rememberContentLambda(
            -1343524879,
            SnackbarSurfaceContent(action, content, dismissAction, actionContentColor, dismissActionContentColor),
            composer,
        )
        // The shifted dirty bits line up modifier, shape and the two colors with the slots surface
        // expects for its parameters.
        val shifted = dirty shr 9
        surface(
            modifier,
            shape,
            containerColor,
            contentColor,
            0.0f,
            elevation,
            surfaceContent,
            composer,
            (shifted and 0x1c00) or ((dirty and 0xe) or 0xc30000 or (shifted and 0x70) or (shifted and 0x380)),
            80,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = RestartSnackbarSurface(
            modifier, action, dismissAction, shape, containerColor, contentColor,
            actionContentColor, dismissActionContentColor, content, changed
        )
    }
}

/**
 * Shows one snackbar entry. Unless the call is a restart with valid defaults, shape and colors
 * come from theme tokens and the modifier is the empty one. An action button appears only when the
 * entry has an action label.
 */
fun snackbar(
    entry: SnackbarEntry,
    modifier: UiModifier,
    shape: ShapeSpec,
    containerColor: Long,
    contentColor: Long,
    actionColor: Long,
    actionContentColor: Long,
    dismissActionContentColor: Long,
    composer: UiComposer,
    changed: Int,
) {
    composer.startRestartGroup(274621471)
    val dirty = if ((changed and 6) == 0) {
        (if (composer.changed(entry)) 4 else 2) or changed
    } else {
        changed
    }
    // Slots this function never compares get a fixed value here instead of a composer check.
    var flags = dirty or 0x1b0
    if ((changed and 0xc00) == 0) {
        flags = dirty or 0x5b0
    }
    if ((changed and 0x6000) == 0) {
        flags = flags or 0x2000
    }
    if ((0x30000 and changed) == 0) {
        flags = flags or 0x10000
    }
    if ((0x180000 and changed) == 0) {
        flags = flags or 0x80000
    }
    if ((0xc00000 and changed) == 0) {
        flags = flags or 0x400000
    }
    if ((0x6000000 and changed) == 0) {
        flags = flags or 0x2000000
    }
    var resolvedContainerColor = containerColor
    var resolvedContentColor = contentColor
    var resolvedActionColor = actionColor
    var resolvedActionContentColor = actionContentColor
    var resolvedDismissColor = dismissActionContentColor
    val finalShape: ShapeSpec
    val finalModifier: UiModifier
    val finalActionColor: Long
    // 38347922 is 0x2492492, the "unchanged" bits of the nine parameter slots, and it decides
    // whether the body runs.
    if (composer.shouldExecute(flags and 1, (0x2492493 and flags) != 38347922)) {
        composer.startDefaults()
        val contentFlags: Int
        // On a restart with valid defaults, the caller's shape and modifier are kept. Otherwise
        // the values resolved from tokens below replace them.
        if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
            composer.skipToGroupEnd()
            finalShape = shape
            contentFlags = flags and 0xf00003ff.toInt()
            finalModifier = modifier
        } else {
            finalShape = resolveShape(snackbarShapeToken, composer)
            resolvedContainerColor = resolveColor(snackbarContainerColorToken, composer)
            resolvedContentColor = resolveColor(snackbarContentColorToken, composer)
            val actionToken = snackbarActionColorToken
            resolvedActionColor = resolveColor(actionToken, composer)
            // Both the action color and the action content color are read from the same token
            // here.
            resolvedActionContentColor = resolveColor(actionToken, composer)
            resolvedDismissColor = resolveColor(snackbarIconColorToken, composer)
            contentFlags = flags and 0xf00003ff.toInt()
            finalModifier = EmptyModifier
        }
        composer.endDefaults()
        // Without a label no action lambda is built, and the surface receives null for the action
        // slot.
        val actionLabel = entry.visuals.actionLabel
        val actionContent: ContentLambda?
        if (actionLabel != null) {
            composer.startReplaceGroup(-663815981)
            finalActionColor = resolvedActionColor
            actionContent = rememberContentLambda(
                -1378313599,
                ActionButtonContent(1, finalActionColor, entry, actionLabel),
                composer,
            )
            composer.endGroup(false)
        } else {
            finalActionColor = resolvedActionColor
            composer.startReplaceGroup(-663517017)
            composer.endGroup(false)
            actionContent = null
        }
        composer.startReplaceGroup(-662974393)
        composer.endGroup(false)
        // The dismiss slot is always null here, and the modifier gets 12 units of padding on every
        // side before the surface uses it.
        snackbarSurface(
            paddingAll(finalModifier, 12.0f),
            actionContent,
            null,
            finalShape,
            resolvedContainerColor,
            resolvedContentColor,
            resolvedActionContentColor,
            resolvedDismissColor,
            rememberContentLambda(-1266389126, SnackbarTextContent(entry, 1), composer),
            composer,
            ((contentFlags shl 3) and 0x1c00) or 0x30000000,
        )
    } else {
        // When skipped, the incoming arguments are recorded unchanged, so a restart sees the same
        // values.
        composer.skipToGroupEnd()
        finalModifier = modifier
        finalShape = shape
        finalActionColor = actionColor
    }
    // The restart block receives the resolved values, so a later restart reuses them.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = RestartSnackbar(
            entry, finalModifier, finalShape, resolvedContainerColor, resolvedContentColor,
            finalActionColor, resolvedActionContentColor, resolvedDismissColor, changed
        )
    }
}

/** Packs a start and end offset into one long, start in the upper 32 bits. */
fun packRange(start: Int, end: Int): Long {
    // Both offsets must be non-negative. Start 3 and end 7 pack to 0x0000000300000007.
    if (start < 0 || end < 0) {
        throw IllegalArgumentException("start and end cannot be negative. [start: $start, end: $end]")
    }
    return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
}

/**
 * Finds the controller stored under the saved-state tag and attaches it at most once. An already
 * attached or missing controller is left alone.
 */
fun attachSavedStateController(viewModel: StoredViewModel, registry: StateRegistry, lifecycle: TrackedLifecycle) {
    val controller = viewModel.getCloseable("androidx.lifecycle.savedstate.vm.tag") as SavedStateController?
    if (controller != null && !controller.isAttached) {
        controller.attach(registry, lifecycle)
        val state = lifecycle.currentState
        // States after INITIALIZED that compare below STARTED delay the work to an observer.
        // INITIALIZED, and any state at or above STARTED, call runOnNextRecreation right away.
        if (state != LifecycleState.INITIALIZED && state < LifecycleState.STARTED) {
            lifecycle.addObserver(RecreationObserver(1, lifecycle, registry))
            return
        }
        registry.runOnNextRecreation()
    }
}

/** Waits for an event of a pressing type in which every change is a press and returns its first change. */
suspend fun awaitFirstPress(scope: PointerScope): PointerChangeData {
    // Discards events until one has a type bit in 0x42 and every change satisfies isPressChange.
    while (true) {
        val event = scope.awaitEvent(PointerPass.Main)
        val changes = event.changes
        if ((event.type and 0x42) != 0 && changes.all { isPressChange(it) }) {
            return changes[0]
        }
    }
}

/**
 * A room's own avatar wins. Only direct rooms fall back to their first hero's avatar, and other
 * rooms get null.
 */
fun roomAvatarUrl(info: Timeline): String? {
    return info.avatarUrl
        ?: if (info.isDirect) info.heroes.firstOrNull()?.avatarUrl else null
}

/**
 * The fallback order is: a non-blank room name, the first hero's name or id, the inviter's name or
 * id, and finally the room id.
 */
fun roomDisplayName(info: Timeline): String {
    info.displayName?.takeIf { !it.isBlank() }?.let { return it }
    info.heroes.firstOrNull()?.let { hero -> return hero.displayName ?: hero.userId }
    info.inviter?.let { inviter -> return inviter.displayName ?: inviter.userId }

    return info.id
}

/**
 * Returns the header, the pre-skip in nanoseconds, and a fixed nanosecond value, each long as 8
 * bytes in native byte order.
 */
fun opusInitializationData(header: ByteArray): ArrayList<ByteArray> {
    // Pre-skip is stored little-endian at offset 10 in 48 kHz samples; converted to nanoseconds.
    val preSkipNanos =
        (((header[11].toInt() and 0xff) shl 8) or (header[10].toInt() and 0xff)) * 1000000000L / 48000L
    val list = ArrayList<ByteArray>(3)
    list.add(header)
    list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNanos).array())
    list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array())
    return list
}

fun checkedByteCast(value: Long): Byte {
    // value shr 8 == 0 accepts only 0..255. A value of 255 passes and converts to the byte -1,
    // while 256 and any negative value fail the check.
    checkArgumentWithValue(value, "out of range: %s", value shr 8 == 0L)
    return value.toByte()
}

/**
 * Clamps both packed offsets into 0..length. With length 10, the range (3,15) becomes (3,10), and
 * an unchanged range is returned as the same long.
 */
fun coerceRangeIn(length: Int, range: Long): Long {
    val start = (range shr 32).toInt()
    val end = (0xffffffffL and range).toInt()
    val newStart = start.coerceAtLeast(0).coerceAtMost(length)
    val newEnd = end.coerceAtLeast(0).coerceAtMost(length)
    if (newStart == start && newEnd == end) {
        return range
    }
    return packRange(newStart, newEnd)
}

/**
 * A non-direct room with no resolved counterpart yields null. A direct room without one yields the
 * single candidate id, or null when there is not exactly one.
 */
fun directUserId(info: Timeline, selfUserId: String, directUser: DirectUser?): String? {
    if (!info.isDirect && directUser == null) {
        return null
    }
    if (directUser != null) {
        return directUser.userId
    }
    return candidateUserIds(info.heroes.map { it.userId }, info.directUserIds, info.serviceMemberIds, selfUserId)
        .singleOrNull()
}

/**
 * The width limit applies only when the text may wrap or uses overflow mode 2, 4 or 5, and the
 * constraints are bounded. Otherwise the width is unbounded.
 */
fun textConstraints(constraints: Long, softWrap: Boolean, overflow: Int, maxIntrinsicWidth: Float): Long {
    val maxWidth = if ((softWrap || overflow == 2 || overflow == 4 || overflow == 5) && hasBoundedWidth(constraints)) {
        maxWidthOf(constraints)
    } else {
        Int.MAX_VALUE
    }
    // If min and max width differ, the intrinsic width in pixels is clamped between them. Equal
    // bounds force that exact width.
    val width = if (minWidthOf(constraints) != maxWidth) {
        toPixels(maxIntrinsicWidth).coerceIn(minWidthOf(constraints), maxWidth)
    } else {
        maxWidth
    }
    return fitConstraintsPrioritizingWidth(0, width, 0, maxHeightOf(constraints))
}

/**
 * Offset -1 omits the offset prefix. Offset 5 with path "$.a" and no hint gives "Unexpected JSON
 * token at offset 5: <message> at path: $.a". Blank paths and hints are left out, while non-null
 * input is always appended.
 */
fun jsonErrorMessage(offset: Int, message: String, path: String?, hint: String?, input: String?): String {
    val builder = StringBuilder()
    if (offset >= 0) {
        builder.append("Unexpected JSON token at offset $offset: ")
    }
    builder.append(message)
    if (path != null && !path.isBlank()) {
        builder.append(" at path: ")
        builder.append(path)
    }
    if (hint != null && !hint.isBlank()) {
        builder.append("\n" + hint)
    }
    if (input != null) {
        builder.append("\nJSON input: ")
        builder.append(input)
    }
    return builder.toString()
}

/** Formats a byte count as a sum of units, e.g. "1 MB 512 KB". */
fun formatBytes(bytes: Long): String {
    require(bytes >= 0L) { "Bytes cannot be negative" }
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    val format: NumberFormat = DecimalFormat("#.##")
    var remaining = bytes.toDouble()
    var unitIndex = 0
    var scaled = remaining
    // This loop only finds the largest unit whose size fits into the count, up to index 4.
    while (scaled >= 1024.0 && unitIndex < 4) {
        scaled /= 1024.0
        unitIndex++
    }
    // Counts under 1024 print as one value, so 0 gives "0 B" and 512 gives "512 B".
    if (unitIndex == 0) {
        return format.format(scaled) + " " + units[unitIndex]
    }
    val builder = StringBuilder()
    // Going from the largest unit down, each whole count is subtracted. 1536 gives "1 KB 512 B",
    // and units with a zero count are left out.
    while (-1 < unitIndex) {
        val unitSize = 1024.0.pow(unitIndex)
        val whole = floor(remaining / unitSize)
        if (whole > 0.0) {
            builder.append(format.format(whole))
            builder.append(" ")
            builder.append(units[unitIndex])
            builder.append(" ")
            remaining -= whole * unitSize
        }
        unitIndex--
    }
    return builder.trim().toString()
}

/**
 * Returns the value of the first attribute with an exactly matching name, or null. The search is
 * linear over all attributes.
 */
fun attributeValue(parser: XmlPullParser, name: String): String? {
    val attributeCount = parser.attributeCount
    for (index in 0 until attributeCount) {
        if (parser.getAttributeName(index) == name) {
            return parser.getAttributeValue(index)
        }
    }
    return null
}

/**
 * Only a ready profile supplies a name. Any other profile state gives null, and callers then use
 * the sender id.
 */
fun profileDisplayName(profile: SenderProfile): String? {
    return (profile as? ReadySenderProfile)?.displayName
}

/** Returns the duration of an Opus packet in microseconds from its TOC byte and the following byte. */
fun opusPacketDurationUs(toc: Byte, nextByte: Byte): Long {
    val tocValue = toc.toInt() and 0xff
    val frameCountCode = toc.toInt() and 3
    val frameCount = when (frameCountCode) {
        0 -> 1
        1, 2 -> 2
        else -> nextByte.toInt() and 0x3f
    }
    val config = tocValue shr 3
    val bandwidthBits = config and 3
    val frameDurationUs = if (config >= 16) {
        2500 shl bandwidthBits
    } else if (config >= 12) {
        10000 shl (config and 1)
    } else if (bandwidthBits == 3) {
        60000
    } else {
        10000 shl bandwidthBits
    }
    return frameCount.toLong() * frameDurationUs
}

/** Returns the view's parent, or the parent stored in its tag when it is detached. */
fun parentOrTaggedParent(view: View): ViewParent? {
    // When the view has no parent, a parent stored as a tag under this fixed id is returned
    // instead. A tag of another type gives null.
    val parent = view.parent
    if (parent != null) {
        return parent
    }
    val tag = view.getTag(2131296495)
    return tag as? ViewParent
}

/**
 * The reported position is one before the reader's current position. reader.fail must throw, since
 * the function returns Nothing.
 */
fun failTrailingComma(reader: JsonTokenReader, entity: String): Nothing {
    val message = "Trailing comma before the end of JSON $entity"
    reader.fail(
        reader.position - 1,
        message,
        "Trailing commas are non-complaint JSON and not allowed by default. Use 'allowTrailingComma = true' in 'Json {}' builder to support them."
    )
}

/**
 * Checks the current event only, without advancing the parser.
 */
@Throws(XmlPullParserException::class)
fun isEndTag(parser: XmlPullParser, name: String): Boolean {
    return parser.eventType == XmlPullParser.END_TAG && parser.name == name
}

@Throws(XmlPullParserException::class)
fun isStartTag(parser: XmlPullParser, name: String): Boolean {
    return parser.eventType == XmlPullParser.START_TAG && parser.name == name
}

/**
 * The block becomes a coroutine with the iterator as both receiver and completion.
 * createCoroutineUnintercepted does not start it, so nothing runs until nextStep is resumed.
 */
fun generatorIterator(block: suspend GeneratorIterator.() -> Unit): GeneratorIterator {
    val iterator = GeneratorIterator()
    iterator.nextStep = block.createCoroutineUnintercepted(iterator, iterator)
    return iterator
}
