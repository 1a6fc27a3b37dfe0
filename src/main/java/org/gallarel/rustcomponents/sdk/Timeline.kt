// A room's live timeline and its items, and the converters of what opens and updates it.
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stubs.sdk.EngineTimeline
import stubs.sdk.EngineTimelineItem
import stubs.sdk.Ffi
import stubs.sdk.sendMedia
import unnamed.AudioInfo
import unnamed.FileInfo
import unnamed.FileSource
import unnamed.ImageInfo
import unnamed.UploadParameters
import unnamed.VideoInfo
import unnamed.DateDividers
import unnamed.LiveFocus
import unnamed.ReadReceiptTracking
import unnamed.TaskHandle
import unnamed.TimelineConfig
import unnamed.TimelineDiff
import unnamed.TimelineEventFilter
import unnamed.TimelineListenerHandleMap
import unnamed.hx5

/** A room's live timeline: its items, earlier ones on demand, and sending into the room. */
class Timeline(handle: Long) : FfiObject(handle, Runnable { Ffi.free(handle) }) {
    private val timeline get() = engine<EngineTimeline>()

    private suspend fun <T> io(block: EngineTimeline.() -> T): T = timeline.let { withContext(Dispatchers.IO) { it.block() } }

    /** Reports the items now (a reset) and each change after to [listener], until the task is cancelled. */
    fun addListener(listener: hx5) = TaskHandle(Ffi.insert(timeline.listen(TimelineListenerHandleMap.lower(listener))))

    /** Loads up to [numEvents] earlier events; true once the room's first event is reached. */
    suspend fun paginateBackwards(numEvents: UShort): Boolean = io { paginate(numEvents.toInt()) }

    /** Sends [text], mentioning [mentions] (user ids). */
    suspend fun sendText(text: String, mentions: List<String> = emptyList()) = io { send(text, null, mentions) }

    /** Sends [text] as a reply to event [eventId], mentioning [mentions]. */
    suspend fun sendReply(text: String, eventId: String, mentions: List<String> = emptyList()) = io { send(text, eventId, mentions) }

    suspend fun sendImage(params: UploadParameters, thumbnail: FileSource?, info: ImageInfo) = io {
        sendMedia("m.image", params, mapOf("mimetype" to info.mimetype, "w" to info.width?.toLong(), "h" to info.height?.toLong(), "xyz.amorgan.blurhash" to info.blurhash), thumbnail)
    }

    suspend fun sendVideo(params: UploadParameters, thumbnail: FileSource?, info: VideoInfo) = io {
        sendMedia("m.video", params, mapOf("mimetype" to info.mimetype, "w" to info.width?.toLong(), "h" to info.height?.toLong(),
            "duration" to info.duration?.toMillis(), "xyz.amorgan.blurhash" to info.blurhash), thumbnail)
    }

    suspend fun sendAudio(params: UploadParameters, info: AudioInfo) = io { sendMedia("m.audio", params, audioInfo(info)) }

    /** Sends a voice message: audio marked as voice, with its waveform (0..1 levels, sent as 0..1024). */
    suspend fun sendVoiceMessage(params: UploadParameters, info: AudioInfo, waveform: List<Float>) = io {
        sendMedia("m.audio", params, audioInfo(info), null, mapOf(
            "org.matrix.msc3245.voice" to emptyMap<String, Any>(),
            "org.matrix.msc1767.audio" to mapOf("duration" to info.duration?.toMillis(), "waveform" to waveform.map { (it * 1024).toInt() }),
        ))
    }

    suspend fun sendFile(params: UploadParameters, info: FileInfo) = io { sendMedia("m.file", params, mapOf("mimetype" to info.mimetype)) }

    suspend fun edit(eventId: String, newText: String) = io { edit(eventId, newText) }

    suspend fun redact(eventId: String, reason: String?) = io { redact(eventId, reason) }

    private fun audioInfo(info: AudioInfo) = mapOf("mimetype" to info.mimetype, "duration" to info.duration?.toMillis())

    /** Marks the room read up to its latest event. */
    suspend fun markAsRead() = io { markRead() }

}

/** An item of a timeline: an event. */
class s7(handle: Long) : FfiObject(handle, Runnable { Ffi.free(handle) }) {
    private val item get() = engine<EngineTimelineItem>()

    fun uniqueId() = item.uniqueId

    fun eventId(): String? = item.eventId

    fun sender() = item.sender

    fun senderDisplayName(): String? = item.senderDisplayName

    fun isOwn() = item.isOwn

    fun timestamp() = item.timestamp

    fun eventType() = item.eventType

    /** The event's JSON, as the server sent it. */
    fun json() = item.json

    /** The members' read receipts at the item's event (user id to receipt). */
    fun readReceipts() = item.readReceipts
}

internal fun ByteBuffer.putItem(item: s7) = putLong(if (sizing.get()) 0L else item.uniffiCloneHandle())

internal fun ByteBuffer.getItem() = s7(getLong())

object TimelineDiffConverter : RecordConverter<List<TimelineDiff>>() {
    override fun put(value: List<TimelineDiff>, buf: ByteBuffer) = buf.putList(value) { diff, b ->
        when (diff) {
            is TimelineDiff.Append -> b.putInt(1).putList(diff.values) { item, bb -> bb.putItem(item) }
            is TimelineDiff.PushFront -> b.putInt(2).putItem(diff.value)
            is TimelineDiff.PushBack -> b.putInt(3).putItem(diff.value)
            is TimelineDiff.Set -> b.putInt(4).putInt(diff.index.toInt()).putItem(diff.value)
            is TimelineDiff.Remove -> b.putInt(5).putInt(diff.index.toInt())
            is TimelineDiff.Reset -> b.putInt(6).putList(diff.values) { item, bb -> bb.putItem(item) }
        }
    }

    override fun get(buf: ByteBuffer): List<TimelineDiff> = buf.getList { b ->
        when (b.getInt()) {
            1 -> TimelineDiff.Append(b.getList { it.getItem() })
            2 -> TimelineDiff.PushFront(b.getItem())
            3 -> TimelineDiff.PushBack(b.getItem())
            4 -> TimelineDiff.Set(b.getInt().toUInt(), b.getItem())
            5 -> TimelineDiff.Remove(b.getInt().toUInt())
            else -> TimelineDiff.Reset(b.getList { it.getItem() })
        }
    }
}

class TimelineUpdateTask(private val listener: hx5, private val diff: RustBuffer.ByValue) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() = listener.onUpdate(ConverterHelper.lift(TimelineDiffConverter, diff) as List<TimelineDiff>)
}

/** A timeline's configuration: the live focus, the filter, dividers and receipts as the app sets them. */
object TimelineConfigConverter : RecordConverter<TimelineConfig>() {
    override fun put(value: TimelineConfig, buf: ByteBuffer) {
        buf.put(if (value.focus.hideThreadedEvents) 1 else 0)
        buf.putOptionalString(value.internalIdPrefix)
        buf.putInt(value.dateDividerMode.ordinal).putInt(value.trackReadReceipts.ordinal)
        buf.put(if (value.reportUtds) 1 else 0)
    }

    override fun get(buf: ByteBuffer) = TimelineConfig(
        LiveFocus(buf.get() != 0.toByte()), TimelineEventFilter.All, buf.getOptionalString(),
        DateDividers.values()[buf.getInt()], ReadReceiptTracking.values()[buf.getInt()], buf.get() != 0.toByte(),
    )
}

object g5 {
    @JvmField val a_2 = TimelineConfigConverter
}
