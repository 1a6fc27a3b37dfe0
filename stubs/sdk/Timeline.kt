// Stand-in for the native matrix_sdk_ffi library: a room's live timeline. It holds the room's
// events as sync brings them, loads earlier ones (/messages), and reports each change to its
// listeners through the bindings' timeline listener callback.
package stubs.sdk

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.gallarel.rustcomponents.sdk.ConverterHelper
import org.gallarel.rustcomponents.sdk.TimelineDiffConverter
import org.gallarel.rustcomponents.sdk.`uniffiCallbackInterfaceTimelineListener$onUpdate`
import org.gallarel.rustcomponents.sdk.s7
import unnamed.TimelineDiff
import unnamed.TimelineEventType
import unnamed.TimelineListenerHandleMap

/** An event of a timeline, as a timeline item reaches it (readReceipts: the members' read receipts at it). */
class EngineTimelineItem(val json: String, val uniqueId: String, val eventId: String?, val sender: String, val senderDisplayName: String?, val isOwn: Boolean, val timestamp: Long, val eventType: TimelineEventType,
    val readReceipts: Map<String, unnamed.Receipt>)

class EngineTimeline(val room: EngineRoom) {
    private val events = ArrayList<JsonObject>(room.state.timeline)
    private var from = room.state.prevBatch
    private val listeners = CopyOnWriteArrayList<Long>()
    private var seen = events.size
    private var receipts = room.state.receipts.toMap()

    init {
        // The events synced before the timeline opened take their edits and redactions, as the live ones do.
        events.toList().forEach { aggregate(it) }
        room.client.changeListeners += {
            val (newer, changed) = synchronized(events) {
                val newer = room.state.timeline.drop(seen).also { seen += it.size; events += it }
                // The events a read receipt moved from or to take their receipts anew.
                val now = room.state.receipts.toMap()
                val moved = (now.keys + receipts.keys).filter { now[it] != receipts[it] }.flatMap { listOfNotNull(now[it], receipts[it]) }.also { receipts = now }
                newer to (newer.mapNotNull(::aggregate) + events.indices.filter { events[it].str("event_id") in moved }).distinct().map { it to events[it] }
            }
            if (newer.isNotEmpty() || changed.isNotEmpty()) report({ item ->
                newer.map { TimelineDiff.PushBack(item(it)) } + changed.map { (index, event) -> TimelineDiff.Set(index.toUInt(), item(event)) }
            })
        }
    }

    /** Applies an edit (its new content, the edit bundled under unsigned m.relations) or a redaction (empty content) to the event it targets; that event's index. */
    private fun aggregate(event: JsonObject): Int? {
        val content = event.obj("content")
        val redaction = event.str("type") == "m.room.redaction"
        val target = if (redaction) event.str("redacts") ?: content?.str("redacts")
            else content?.obj("m.relates_to")?.takeIf { it.str("rel_type") == "m.replace" }?.str("event_id")
        val index = events.indexOfFirst { it.str("event_id") == target }.takeIf { target != null && it >= 0 } ?: return null
        val original = events[index]
        // A deleted event (its content gone) takes no edit.
        if (!redaction && original.obj("content").isNullOrEmpty()) return null
        events[index] = JsonObject(original + if (redaction) mapOf("content" to JsonObject(emptyMap())) else mapOf(
            "content" to (content?.obj("m.new_content") ?: return null),
            "unsigned" to JsonObject((original.obj("unsigned") ?: JsonObject(emptyMap())) + ("m.relations" to JsonObject(mapOf("m.replace" to event)))),
        ))
        return index
    }

    private fun item(event: JsonObject): s7 {
        val sender = event.str("sender") ?: ""
        val eventId = event.str("event_id")
        return s7(Ffi.insert(EngineTimelineItem(event.toString(), eventId ?: event.hashCode().toString(), eventId, sender,
            room.state.member(sender)?.str("displayname"), sender == room.client.session?.userId, event.long("origin_server_ts") ?: 0L, eventType(event),
            room.state.receipts.filterValues { it == eventId }.mapValues { unnamed.Receipt() })))
    }

    /** Lowers the diffs (made of fresh items) and calls each listener with them. */
    private fun report(diffs: ((JsonObject) -> s7) -> List<TimelineDiff>, only: Long? = null) {
        for (listener in only?.let(::listOf) ?: listeners) {
            val made = ArrayList<s7>()
            val update = ConverterHelper.lower(TimelineDiffConverter, diffs { item(it).also(made::add) })
            made.forEach { it.destroy() }
            Ffi.callback { out, status -> `uniffiCallbackInterfaceTimelineListener$onUpdate`.INSTANCE.callback(listener, update, out, status) }
        }
    }

    fun listen(listener: Long): EngineTask {
        listeners += listener
        val now = synchronized(events) { events.toList() }
        report({ item -> listOf(TimelineDiff.Reset(now.map(item))) }, listener)
        return EngineTask {
            listeners -= listener
            TimelineListenerHandleMap.handleMap.free(listener)
        }
    }

    /** Loads up to [count] earlier events; true when there are none before them. */
    fun paginate(count: Int): Boolean {
        val start = from ?: return true
        val body = room.client.api.get("rooms/${Api.encode(room.id)}/messages", mapOf("dir" to "b", "from" to start, "limit" to "$count"))
        val older = (body["chunk"] as? JsonArray).orEmpty().map { it.jsonObject }
        // The earlier events take the edits and redactions among them and after them; so may the later ones.
        val (front, changed) = synchronized(events) {
            events.addAll(0, older.reversed())
            val before = events.toList()
            before.forEach { aggregate(it) }
            events.subList(0, older.size).reversed() to events.indices.filter { it >= older.size && events[it] != before[it] }.map { it to events[it] }
        }
        if (older.isNotEmpty()) report({ item ->
            front.map { TimelineDiff.PushFront(item(it)) } + changed.map { (index, event) -> TimelineDiff.Set(index.toUInt(), item(event)) }
        })
        from = body.str("end")
        return from == null || older.isEmpty()
    }

    /** Sends a text message, replying to [inReplyTo] if given, with its mentions. */
    fun send(text: String, inReplyTo: String?, mentions: List<String>) = room.client.sendRaw(
        room.id,
        mapOf(
            "type" to "m.room.message",
            "content" to mapOf(
                "msgtype" to "m.text", "body" to text,
                "m.mentions" to mentions.takeIf { it.isNotEmpty() }?.let { mapOf("user_ids" to it) },
                "m.relates_to" to inReplyTo?.let { mapOf("m.in_reply_to" to mapOf("event_id" to it)) },
            ),
        ),
        "kg${System.nanoTime()}",
    ).eventId

    /** Replaces the text of event [eventId] with [newText] (an m.replace relation carrying m.new_content). */
    fun edit(eventId: String, newText: String) = room.client.sendRaw(
        room.id,
        mapOf(
            "type" to "m.room.message",
            "content" to mapOf(
                "msgtype" to "m.text", "body" to "* $newText",
                "m.new_content" to mapOf("msgtype" to "m.text", "body" to newText),
                "m.relates_to" to mapOf("rel_type" to "m.replace", "event_id" to eventId),
            ),
        ),
        "kg${System.nanoTime()}",
    ).eventId

    fun redact(eventId: String, reason: String?) {
        room.client.api.put("rooms/${Api.encode(room.id)}/redact/${Api.encode(eventId)}/kg${System.nanoTime()}", json("reason" to reason))
    }

    /** Sends a read receipt for the room's latest event. */
    fun markRead() {
        val latest = synchronized(events) { events.lastOrNull { it.str("event_id") != null } } ?: return
        room.client.api.post("rooms/${Api.encode(room.id)}/receipt/m.read/${Api.encode(latest.str("event_id")!!)}")
    }
}

/** Uploads [file] (and a thumbnail), then sends it as [msgtype] with its info, caption and reply relation. */
fun EngineTimeline.sendMedia(
    msgtype: String,
    params: unnamed.UploadParameters,
    info: Map<String, Any?>,
    thumbnail: unnamed.FileSource? = null,
    extra: Map<String, Any?> = emptyMap(),
): String {
    val client = room.client
    val file = java.io.File(params.source.path)
    val url = client.upload(file, info["mimetype"] as String?)
    val thumbnailUrl = thumbnail?.let { client.upload(java.io.File(it.path), "image/jpeg") }
    val content = mapOf(
        "msgtype" to msgtype, "body" to (params.caption ?: file.name), "filename" to file.name, "url" to url,
        "info" to (info + mapOf("size" to file.length(), "thumbnail_url" to thumbnailUrl)).filterValues { it != null },
        "m.relates_to" to params.inReplyTo?.let { mapOf("m.in_reply_to" to mapOf("event_id" to it)) },
    ) + extra
    return client.sendRaw(room.id, mapOf("type" to "m.room.message", "content" to content), "kg${System.nanoTime()}").eventId
}
