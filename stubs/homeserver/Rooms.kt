// Stand-in for the chat homeserver (see Homeserver.kt). This file: rooms and their ordered events,
// membership and power-level rules, state, receipts, typing, aliases, delayed events (MSC4140) and
// /sync with its long poll.
package stubs.homeserver

import java.util.concurrent.TimeUnit
import kotlin.concurrent.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

private val EVENT_LEVELS = mapOf("m.room.name" to 50, "m.room.power_levels" to 100, "m.room.history_visibility" to 100,
    "m.room.canonical_alias" to 50, "m.room.avatar" to 50, "m.room.tombstone" to 100, "m.room.server_acl" to 100, "m.room.encryption" to 100)
private val STRIPPED = setOf("m.room.create", "m.room.join_rules", "m.room.name", "m.room.avatar", "m.room.canonical_alias", "m.room.encryption", "m.room.topic")
private val COUNTED = setOf("m.room.message", "m.room.encrypted", "m.sticker")
/**
 * Redaction keeps only these content keys for every room version, whereas from room version 11 the
 * spec also keeps the whole m.room.create content, invite in power levels and allow in join rules,
 * so redacted events of newer rooms lose more content here than on a real homeserver.
 */
private val KEPT_ON_REDACTION = mapOf("m.room.member" to setOf("membership"), "m.room.join_rules" to setOf("join_rule"),
    "m.room.history_visibility" to setOf("history_visibility"), "m.room.create" to setOf("room_version", "creator", "predecessor", "type"),
    "m.room.power_levels" to setOf("ban", "events", "events_default", "kick", "redact", "state_default", "users", "users_default"))
private const val LOUNGE_MARKER = "ms.ct.kilogram.lounge"

/** The public #lounge room of the service account, with its marker (rate limits) readable by all. */
internal fun Homeserver.seedLounge() {
    val bot = Account("@servicebot:$serverName", null).also { accounts[it.id] = it }
    createRoom(bot, obj("preset" to "public_chat", "room_alias_name" to "lounge", "name" to "Lounge", "initial_state" to listOf(
        mapOf("type" to "m.room.history_visibility", "content" to mapOf("history_visibility" to "world_readable")),
        mapOf("type" to LOUNGE_MARKER, "content" to mapOf("version" to 1, "max_messages_per_minute" to 20, "max_media_bytes" to Homeserver.MAX_UPLOAD)))))
}

internal fun streamPos(token: String) = token.removePrefix("s").toLongOrNull() ?: throw MxError(400, "M_INVALID_PARAM", "Invalid token $token")

/** Appends an event at the next stream position (and makes it current state when it has a state key). */
internal fun Homeserver.append(room: Room, sender: String, type: String, content: JsonObject, stateKey: String? = null,
                               device: Device? = null, txnId: String? = null, redacts: String? = null): Event {
    val prev = stateKey?.let { room.state[type to it] }
    val json = obj("event_id" to newId("$", 32), "room_id" to room.id, "type" to type, "sender" to sender, "origin_server_ts" to now,
        "content" to content, "state_key" to stateKey, "redacts" to redacts,
        "unsigned" to prev?.let { mapOf("prev_content" to it.content, "replaces_state" to it.id, "prev_sender" to it.sender) })
    val event = Event(++stream, json, device, txnId)
    room.events += event
    if (stateKey != null) {
        room.state[type to stateKey] = event
        // Another user's state event overrides the delayed state events waiting for that key.
        delayed.values.filter { it.room === room && it.type == type && it.stateKey == stateKey && it.device.user.id != sender }
            .forEach { delayed.remove(it.id); it.timer?.cancel(false) }
    }
    return event
}

internal fun Homeserver.setMembership(room: Room, sender: Account, target: String, membership: String, extra: Map<String, Any?> = emptyMap()): Event {
    val who = accounts[target]?.takeIf { membership == "join" || membership == "invite" }
    val content = j(mapOf("membership" to membership, "displayname" to who?.displayname, "avatar_url" to who?.avatarUrl) + extra) as JsonObject
    val was = room.membership(target)
    val event = append(room, sender.id, "m.room.member", content, target)
    if (membership == "join" && was != "join") room.joinedAt[target] = event.pos
    return event
}

internal fun power(room: Room, userId: String): Long {
    if (room.version in HYDRA && userId == room.creator) return Long.MAX_VALUE
    val levels = room.stateContent("m.room.power_levels") ?: return if (userId == room.creator) 100 else 0
    return levels.obj("users")?.long(userId) ?: levels.long("users_default") ?: 0
}

private fun level(room: Room, key: String, default: Long) = room.stateContent("m.room.power_levels")?.long(key) ?: default

/**
 * With no m.room.power_levels event, state events need level 50 here, whereas the spec treats
 * state_default as 0 when that event is absent; createRoom appends the event right after the
 * creator's join, so this only shows in a room that lacks it.
 */
private fun needed(room: Room, type: String, state: Boolean) = room.stateContent("m.room.power_levels")?.obj("events")?.long(type)
    ?: if (state) level(room, "state_default", 50) else level(room, "events_default", 0)

private fun requireJoined(room: Room, account: Account) {
    if (room.membership(account.id) != "join") throw forbidden("User ${account.id} not in room ${room.id}")
}

/** The stream position up to which [account] may read the room: all of it while joined or when world-readable, up to the leave after that. */
private fun visibleUpTo(account: Account, room: Room): Long {
    val member = room.state["m.room.member" to account.id]
    val membership = member?.content?.str("membership")
    return when {
        membership == "join" || room.stateContent("m.room.history_visibility")?.str("history_visibility") == "world_readable" -> Long.MAX_VALUE
        member != null && account.id in room.joinedAt && (membership == "leave" || membership == "ban") -> member.pos
        else -> throw forbidden("User ${account.id} is not in room ${room.id}")
    }
}

internal fun Homeserver.createRoom(creator: Account, b: JsonObject): Room {
    val version = b.str("room_version") ?: DEFAULT_VERSION
    if (version !in ROOM_VERSIONS) throw MxError(400, "M_UNSUPPORTED_ROOM_VERSION", "Unsupported room version $version")
    val preset = b.str("preset") ?: if (b.str("visibility") == "public") "public_chat" else "private_chat"
    val alias = b.str("room_alias_name")?.let { "#$it:$serverName" }
    if (alias != null && alias in aliases) throw MxError(400, "M_ROOM_IN_USE", "Room alias already taken")
    val invites = b.strings("invite").orEmpty()
    invites.firstOrNull { accounts[it]?.deactivated != false }?.let { throw notFound("Unknown user $it") }
    val room = Room(newId("!", 18) + ":" + serverName, version, creator.id).also { rooms[it.id] = it }
    append(room, creator.id, "m.room.create", JsonObject((b.obj("creation_content") ?: JsonObject(emptyMap())) + ("room_version" to JsonPrimitive(version))), "")
    setMembership(room, creator, creator.id, "join")
    val users = (if (version in HYDRA) emptyMap() else mapOf(creator.id to 100)) +
        (if (preset == "trusted_private_chat") invites.associateWith { 100 } else emptyMap())
    val levels = obj("users" to users, "users_default" to 0, "events" to EVENT_LEVELS, "events_default" to 0, "state_default" to 50,
        "ban" to 50, "kick" to 50, "redact" to 50, "invite" to 0, "notifications" to mapOf("room" to 50))
    append(room, creator.id, "m.room.power_levels", JsonObject(levels + (b.obj("power_level_content_override") ?: JsonObject(emptyMap()))), "")
    if (alias != null) {
        aliases[alias] = room.id to creator.id
        append(room, creator.id, "m.room.canonical_alias", obj("alias" to alias), "")
    }
    append(room, creator.id, "m.room.join_rules", obj("join_rule" to if (preset == "public_chat") "public" else "invite"), "")
    append(room, creator.id, "m.room.history_visibility", obj("history_visibility" to "shared"), "")
    for (e in (b["initial_state"] as? JsonArray).orEmpty()) {
        if (e !is JsonObject) continue
        append(room, creator.id, e.str("type") ?: continue, e.obj("content") ?: continue, e.str("state_key") ?: "")
    }
    b.str("name")?.let { append(room, creator.id, "m.room.name", obj("name" to it), "") }
    b.str("topic")?.let { append(room, creator.id, "m.room.topic", obj("topic" to it), "") }
    for (user in invites) setMembership(room, creator, user, "invite", mapOf("is_direct" to (b.bool("is_direct") == true).takeIf { it }))
    return room
}

internal fun Homeserver.join(account: Account, idOrAlias: String): Room {
    val room = room(if (idOrAlias.startsWith("#")) aliases[idOrAlias]?.first ?: throw notFound("Room alias $idOrAlias not found") else idOrAlias)
    // Only a public join rule admits someone without an invite; knock, restricted and the spec's
    // other join rules are all refused here.
    when (room.membership(account.id)) {
        "join" -> {}
        "ban" -> throw forbidden("You are banned from this room")
        "invite" -> setMembership(room, account, account.id, "join")
        else -> if (room.stateContent("m.room.join_rules")?.str("join_rule") == "public") setMembership(room, account, account.id, "join")
            else throw forbidden("You are not invited to this room")
    }
    return room
}

internal fun Homeserver.leave(account: Account, room: Room): JsonObject {
    if (room.membership(account.id) != "join" && room.membership(account.id) != "invite") throw forbidden("User ${account.id} not in room ${room.id}")
    setMembership(room, account, account.id, "leave")
    room.typing.remove(account.id)
    return obj()
}

internal fun Homeserver.invite(account: Account, room: Room, b: JsonObject): JsonObject {
    val target = b.str("user_id") ?: throw MxError(400, "M_MISSING_PARAM", "Missing user_id")
    requireJoined(room, account)
    if (power(room, account.id) < level(room, "invite", 0)) throw forbidden("You don't have permission to invite users")
    if (accounts[target]?.deactivated != false) throw notFound("Unknown user $target")
    when (room.membership(target)) {
        "join" -> throw forbidden("$target is already in the room")
        "ban" -> throw forbidden("$target is banned from the room")
    }
    setMembership(room, account, target, "invite", mapOf("reason" to b.str("reason")))
    return obj()
}

internal fun Homeserver.kick(account: Account, room: Room, b: JsonObject): JsonObject {
    val target = b.str("user_id") ?: throw MxError(400, "M_MISSING_PARAM", "Missing user_id")
    requireJoined(room, account)
    if (room.membership(target) != "join" && room.membership(target) != "invite") throw forbidden("$target is not in the room")
    val mine = power(room, account.id)
    if (target != account.id && (mine < level(room, "kick", 50) || mine <= power(room, target))) throw forbidden("You don't have permission to kick $target")
    setMembership(room, account, target, "leave", mapOf("reason" to b.str("reason")))
    return obj()
}

internal fun Homeserver.members(account: Account, room: Room, q: Map<String, String>): JsonObject {
    // The spec's at query parameter is not read, so a caller who has left still gets the room's
    // current member events rather than those at their leave.
    visibleUpTo(account, room)
    val chunk = room.state.values.filter { e ->
        val m = e.content.str("membership")
        e.type == "m.room.member" && (q["membership"] == null || m == q["membership"]) && (q["not_membership"] == null || m != q["not_membership"])
    }
    return obj("chunk" to chunk.map { it.out(null) })
}

internal fun Homeserver.joinedMembers(account: Account, room: Room): JsonObject {
    visibleUpTo(account, room)
    val joined = room.state.values.filter { it.type == "m.room.member" && it.content.str("membership") == "join" }
    return obj("joined" to joined.associate { it.stateKey!! to mapOf("display_name" to it.content.str("displayname"), "avatar_url" to it.content.str("avatar_url")) })
}

/** Pages the timeline: tokens are stream positions ("s<pos>"); backwards from a token takes the events at or before it. */
internal fun Homeserver.messages(device: Device, room: Room, q: Map<String, String>): JsonObject {
    val upTo = visibleUpTo(device.user, room)
    val back = q["dir"] != "f"
    val limit = (q["limit"]?.toIntOrNull() ?: 10).coerceIn(1, 1000)
    val from = q["from"]?.let(::streamPos) ?: if (back) stream else 0
    val to = q["to"]?.let(::streamPos)
    val events = if (back) room.events.asReversed().asSequence().filter { it.pos <= from && (to == null || it.pos > to) }
        else room.events.asSequence().filter { it.pos > from && (to == null || it.pos <= to) }
    val chunk = events.filter { it.pos <= upTo }.take(limit).toList()
    val end = chunk.lastOrNull()?.takeIf { chunk.size == limit }?.let { "s" + (if (back) it.pos - 1 else it.pos) }
    return obj("start" to "s$from", "end" to end, "chunk" to chunk.map { it.out(device) }, "state" to emptyList<Any>())
}

internal fun visibleEvent(account: Account, room: Room, eventId: String): Event {
    val upTo = visibleUpTo(account, room)
    return room.events.firstOrNull { it.id == eventId && it.pos <= upTo } ?: throw notFound("Event not found")
}

internal fun readableState(account: Account, room: Room): Collection<Event> {
    if (visibleUpTo(account, room) != Long.MAX_VALUE) throw forbidden("User ${account.id} not in room ${room.id}")
    return room.state.values
}

internal fun stateEvent(account: Account, room: Room, type: String, stateKey: String, q: Map<String, String>): JsonObject {
    readableState(account, room)
    val event = room.state[type to stateKey] ?: throw notFound("Event not found")
    return if (q["format"] == "event") event.out(null) else event.content
}

/** PUT send and PUT state; with the MSC4140 delay parameter the event is scheduled instead. */
internal fun Homeserver.send(device: Device, room: Room, type: String, stateKey: String?, txnId: String?, r: Req): JsonObject {
    txnId?.let { device.txns["${room.id}/$it"] }?.let { return obj("event_id" to it) }
    val content = r.json
    r.query["${Homeserver.MSC4140}.delay"]?.let { delay ->
        return obj("delay_id" to schedule(device, room, type, stateKey, content, delay.toLongOrNull() ?: -1).id)
    }
    val event = sendEvent(device, room, type, stateKey, content, txnId)
    txnId?.let { device.txns["${room.id}/$it"] = event.id }
    return obj("event_id" to event.id)
}

private fun Homeserver.sendEvent(device: Device, room: Room, type: String, stateKey: String?, content: JsonObject, txnId: String? = null): Event {
    val account = device.user
    requireJoined(room, account)
    if (power(room, account.id) < needed(room, type, stateKey != null)) throw forbidden("You don't have permission to send $type")
    // The spec lets m.room.member be sent through PUT state, subject to the auth rules, for
    // example to change one's display name or to ban; this stub refuses every such event except
    // the sender's own join.
    if (type == "m.room.member" && (stateKey != account.id || content.str("membership") != "join")) throw forbidden("Membership changes go through the membership endpoints")
    if (stateKey == null) rateLimit(room, account)
    return append(room, account.id, type, content, stateKey, device, txnId)
}

/** In a room with the service account's marker, each member may send max_messages_per_minute messages a minute. */
private fun Homeserver.rateLimit(room: Room, account: Account) {
    val marker = room.state[LOUNGE_MARKER to ""]?.takeIf { it.sender == "@servicebot:$serverName" && it.sender != account.id } ?: return
    val max = marker.content.long("max_messages_per_minute") ?: return
    val recent = room.events.filter { it.sender == account.id && it.stateKey == null && it.ts > now - 60_000 }
    if (recent.size >= max) throw MxError(429, "M_LIMIT_EXCEEDED", "Too many messages", mapOf("retry_after_ms" to JsonPrimitive(recent.first().ts + 60_000 - now)))
}

internal fun Homeserver.redact(device: Device, room: Room, eventId: String, txnId: String, b: JsonObject): JsonObject {
    device.txns["${room.id}/$txnId"]?.let { return obj("event_id" to it) }
    val account = device.user
    requireJoined(room, account)
    val target = room.events.firstOrNull { it.id == eventId } ?: throw notFound("Event not found")
    if (target.sender != account.id && power(room, account.id) < level(room, "redact", 50)) throw forbidden("You don't have permission to redact events")
    val redaction = append(room, account.id, "m.room.redaction", obj("redacts" to eventId, "reason" to b.str("reason")), null, device, txnId, eventId)
    val kept = KEPT_ON_REDACTION[target.type].orEmpty()
    target.json = JsonObject(target.json.filterKeys { it in setOf("event_id", "type", "room_id", "sender", "state_key", "origin_server_ts") } +
        mapOf("content" to JsonObject(target.content.filterKeys { it in kept }), "unsigned" to obj("redacted_because" to redaction.json)))
    device.txns["${room.id}/$txnId"] = redaction.id
    return obj("event_id" to redaction.id)
}

internal fun Homeserver.receipt(account: Account, room: Room, type: String, eventId: String): JsonObject {
    requireJoined(room, account)
    if (room.events.none { it.id == eventId }) throw notFound("Event not found")
    when (type) {
        "m.read", "m.read.private" -> {
            room.receipts.getOrPut(account.id) { HashMap() }[type] = eventId to now
            room.receiptPos[account.id] = ++stream
        }
        "m.fully_read" -> setRoomData(account, room, type, obj("event_id" to eventId))
        else -> throw MxError(400, "M_INVALID_PARAM", "Unknown receipt type $type")
    }
    return obj()
}

internal fun Homeserver.readMarkers(account: Account, room: Room, b: JsonObject): JsonObject {
    for (type in listOf("m.fully_read", "m.read", "m.read.private")) b.str(type)?.let { receipt(account, room, type, it) }
    return obj()
}

internal fun Homeserver.setRoomData(account: Account, room: Room, type: String, content: JsonObject) {
    account.roomData.getOrPut(room.id) { LinkedHashMap() }[type] = Stamped(++stream, content)
}

internal fun Homeserver.typing(account: Account, room: Room, b: JsonObject): JsonObject {
    requireJoined(room, account)
    if (b.bool("typing") == true) room.typing[account.id] = now + (b.long("timeout") ?: 30_000) else room.typing.remove(account.id)
    room.typingPos = ++stream
    return obj()
}

internal fun reportEvent(reporter: Account, room: Room, eventId: String, b: JsonObject): JsonObject {
    runCatching { visibleEvent(reporter, room, eventId) }.getOrNull()
        ?: throw notFound("Unable to report event: it does not exist or you aren't able to see it.")
    // The report is only printed to standard output and nothing is stored, whereas the spec has
    // the server pass reports on to the appropriate people.
    println("report: ${reporter.id} reported $eventId in ${room.id}: ${b["reason"]}")
    return obj()
}

internal fun Homeserver.putAlias(account: Account, alias: String, b: JsonObject): JsonObject {
    val room = room(b.str("room_id") ?: throw MxError(400, "M_MISSING_PARAM", "Missing room_id"))
    if (!alias.startsWith("#") || !alias.endsWith(":$serverName")) throw MxError(400, "M_INVALID_PARAM", "Alias must be on $serverName")
    if (alias in aliases) throw MxError(409, "M_UNKNOWN", "Room alias $alias already exists")
    requireJoined(room, account)
    aliases[alias] = room.id to account.id
    return obj()
}

internal fun Homeserver.deleteAlias(account: Account, alias: String): JsonObject {
    val entry = aliases[alias] ?: throw notFound("Room alias $alias not found")
    if (entry.second != account.id) throw forbidden("You don't have permission to delete the alias")
    aliases.remove(alias)
    return obj()
}

private fun Homeserver.schedule(device: Device, room: Room, type: String, stateKey: String?, content: JsonObject, delay: Long): Delayed {
    requireJoined(room, device.user)
    if (delay !in 0..Homeserver.MAX_DELAY) throw MxError(400, "M_INVALID_PARAM", "The delay must be between 0 and ${Homeserver.MAX_DELAY} ms",
        mapOf("${Homeserver.MSC4140}.max_delay" to JsonPrimitive(Homeserver.MAX_DELAY)))
    val event = Delayed(newId("syd_", 12), device, room, type, stateKey, content, delay)
    delayed[event.id] = event
    restart(event)
    return event
}

private fun Homeserver.restart(event: Delayed) {
    event.timer?.cancel(false)
    event.runningSince = now
    event.timer = timers.schedule({ lock.withLock { fire(event); changed.signalAll() } }, event.delay, TimeUnit.MILLISECONDS)
}

/** Sends a delayed event that is still waiting; one that may no longer be sent is dropped. */
private fun Homeserver.fire(event: Delayed) {
    if (delayed.remove(event.id) == null) return
    event.timer?.cancel(false)
    runCatching { sendEvent(event.device, event.room, event.type, event.stateKey, event.content) }
}

internal fun Homeserver.delayedAction(account: Account, delayId: String, action: String?): JsonObject {
    val event = delayed[delayId]?.takeIf { it.device.user === account } ?: throw notFound("Delayed event not found")
    when (action) {
        "restart" -> restart(event)
        "send" -> fire(event)
        "cancel" -> { delayed.remove(delayId); event.timer?.cancel(false) }
        else -> throw MxError(400, "M_INVALID_PARAM", "Unknown action $action")
    }
    return obj()
}

internal fun Homeserver.listDelayed(account: Account) = obj("delayed_events" to delayed.values.filter { it.device.user === account }.map {
    mapOf("delay_id" to it.id, "room_id" to it.room.id, "type" to it.type, "state_key" to it.stateKey, "delay" to it.delay,
        "running_since" to it.runningSince, "content" to it.content)
})

/** /sync: everything after the since token; with nothing new, waits up to timeout ms for a change. */
internal fun Homeserver.sync(device: Device, q: Map<String, String>): JsonObject {
    val since = q["since"]?.let(::streamPos)
    val filter = q["filter"]?.let { f -> if (f.startsWith("{")) runCatching { Json.parseToJsonElement(f) as? JsonObject }.getOrNull() else device.user.filters.getOrNull(f.toIntOrNull() ?: -1) }
    // Only a filter's room timeline limit is honoured; the spec's other filter fields, such as
    // event types, senders or lazy loading of members, are ignored, and an unparsable or unknown
    // filter falls back to a limit of 20.
    val limit = filter?.obj("room")?.obj("timeline")?.long("limit")?.toInt() ?: 20
    val deadline = now + (q["timeout"]?.toLongOrNull() ?: 0)
    while (true) {
        val (body, empty) = syncBody(device, since, limit)
        val wait = deadline - now
        if (!empty || since == null || wait <= 0 || tokens[device.token] !== device) return body // a device logged out waits no more
        changed.await(wait, TimeUnit.MILLISECONDS)
    }
}

private fun Homeserver.syncBody(device: Device, since: Long?, limit: Int): Pair<JsonObject, Boolean> {
    val account = device.user
    val s = since ?: -1
    val join = LinkedHashMap<String, JsonObject>()
    val invite = LinkedHashMap<String, JsonObject>()
    val leave = LinkedHashMap<String, JsonObject>()
    for (room in rooms.values) {
        val member = room.state["m.room.member" to account.id] ?: continue
        when (member.content.str("membership")) {
            "join" -> joinedRoom(device, room, since, limit)?.let { join[room.id] = it }
            "invite" -> if (member.pos > s) invite[room.id] = obj("invite_state" to mapOf("events" to room.state.values
                .filter { it.type in STRIPPED || it.type == "m.room.member" && (it.stateKey == account.id || it.stateKey == member.sender) }
                .map { mapOf("type" to it.type, "state_key" to it.stateKey, "sender" to it.sender, "content" to it.content) }))
            else -> if (since != null && member.pos > since) {
                val from = maxOf(since, room.joinedAt[account.id] ?: (member.pos - 1))
                val events = room.events.filter { it.pos > from && it.pos <= member.pos }.takeLast(limit)
                leave[room.id] = obj("timeline" to mapOf("events" to events.map { it.out(device) }, "limited" to false), "state" to mapOf("events" to emptyList<Any>()))
            }
        }
    }
    val accountData = account.accountData.filterValues { it.pos > s }.map { (type, v) -> obj("type" to type, "content" to v.content) }
    if (since != null) device.inbox.removeIf { it.first <= since }
    val toDevice = device.inbox.map { it.second }
    val peers = rooms.values.filter { it.membership(account.id) == "join" }
        .flatMap { r -> r.state.values.filter { it.type == "m.room.member" && it.content.str("membership") == "join" }.map { it.stateKey!! } }.toSet() + account.id
    val presence = peers.mapNotNull { accounts[it] }.filter { it.presencePos > maxOf(s, 0) }
        .map { obj("type" to "m.presence", "sender" to it.id, "content" to presenceContent(it)) }
    // The body has no device_lists or device_one_time_keys_count fields, which the spec's /sync
    // carries for end-to-end encryption.
    val body = obj("next_batch" to "s$stream", "rooms" to mapOf("join" to join, "invite" to invite, "leave" to leave),
        "account_data" to mapOf("events" to accountData), "to_device" to mapOf("events" to toDevice), "presence" to mapOf("events" to presence))
    return body to (join.isEmpty() && invite.isEmpty() && leave.isEmpty() && accountData.isEmpty() && toDevice.isEmpty() && presence.isEmpty())
}

/** A joined room's part of /sync, or null when nothing in it changed since [since]. A room joined since then comes whole. */
private fun Homeserver.joinedRoom(device: Device, room: Room, since: Long?, limit: Int): JsonObject? {
    val account = device.user
    val fresh = since == null || (room.joinedAt[account.id] ?: 0) > since
    val s = if (fresh) -1 else since!!
    val newEvents = room.events.filter { it.pos > s }
    val timeline = newEvents.takeLast(limit)
    val limited = newEvents.size > timeline.size
    val first = timeline.firstOrNull()?.pos ?: (stream + 1)
    val state = if (fresh || limited) room.state.values.filter { it.pos in (s + 1) until first } else emptyList()
    val ephemeral = ArrayList<JsonObject>()
    val receipts = HashMap<String, HashMap<String, HashMap<String, JsonElement>>>() // event id -> type -> user -> {ts}
    for ((user, pos) in room.receiptPos) if (pos > s) for ((type, receipt) in room.receipts[user].orEmpty()) {
        if (type == "m.read" || user == account.id) receipts.getOrPut(receipt.first) { HashMap() }.getOrPut(type) { HashMap() }[user] = obj("ts" to receipt.second)
    }
    if (receipts.isNotEmpty()) ephemeral += obj("type" to "m.receipt", "content" to receipts)
    if (room.typingPos > maxOf(s, 0)) ephemeral += obj("type" to "m.typing", "content" to mapOf("user_ids" to room.typing.filterValues { it > now }.keys.toList()))
    val roomData = account.roomData[room.id].orEmpty().filterValues { it.pos > s }.map { (type, v) -> obj("type" to type, "content" to v.content) }
    if (!fresh && timeline.isEmpty() && ephemeral.isEmpty() && roomData.isEmpty()) return null
    val members = room.state.values.filter { it.type == "m.room.member" }
    val (notifications, highlights) = unread(room, account)
    return obj(
        "timeline" to mapOf("events" to timeline.map { it.out(device) }, "limited" to limited, "prev_batch" to "s${first - 1}"),
        "state" to mapOf("events" to state.map { it.out(device) }),
        "ephemeral" to mapOf("events" to ephemeral),
        "account_data" to mapOf("events" to roomData),
        "unread_notifications" to mapOf("notification_count" to notifications, "highlight_count" to highlights),
        "summary" to mapOf(
            "m.heroes" to members.filter { it.stateKey != account.id && it.content.str("membership") in setOf("join", "invite") }.take(5).map { it.stateKey },
            "m.joined_member_count" to members.count { it.content.str("membership") == "join" },
            "m.invited_member_count" to members.count { it.content.str("membership") == "invite" }),
    )
}

/** Notifying and highlighting messages of others after the user's last receipt or own event. */
private fun unread(room: Room, account: Account): Pair<Int, Int> {
    val read = room.receipts[account.id]?.values?.map { it.first }.orEmpty()
    val readPos = room.events.lastOrNull { it.id in read || it.sender == account.id }?.pos ?: 0
    var notifications = 0
    var highlights = 0
    for (e in room.events) if (e.pos > readPos && e.sender != account.id && e.stateKey == null && e.type in COUNTED) {
        val (notify, highlight) = pushActions(account, room, e)
        if (notify) notifications++
        if (highlight) highlights++
    }
    return notifications to highlights
}

/** The user's push rules for an event: override rules, then mentions, then room and sender rules; the default notifies. */
private fun pushActions(account: Account, room: Room, e: Event): Pair<Boolean, Boolean> {
    val enabled = { rule: JsonObject -> rule.bool("enabled") != false }
    // Only the user's override, room and sender rules are consulted; the spec's content and
    // underride kinds and its default server rules, such as the one that silences notices, play no
    // part, so every other counted message notifies.
    account.pushRules["override"]?.values?.firstOrNull { enabled(it) && matches(it, e) }?.let { return actions(it) }
    val body = e.content.str("body")
    val mentioned = e.content.obj("m.mentions")?.strings("user_ids")?.contains(account.id) == true ||
        body != null && (account.id in body || account.displayname?.let { body.contains(it, ignoreCase = true) } == true)
    if (mentioned) return true to true
    (account.pushRules["room"]?.get(room.id) ?: account.pushRules["sender"]?.get(e.sender))?.takeIf(enabled)?.let { return actions(it) }
    return true to false
}

private fun actions(rule: JsonObject): Pair<Boolean, Boolean> {
    val actions = (rule["actions"] as? JsonArray).orEmpty()
    return actions.any { (it as? JsonPrimitive)?.content == "notify" } to
        actions.any { it is JsonObject && it.str("set_tweak") == "highlight" && it.bool("value") != false }
}

/** event_match conditions (dotted keys, * and ? globs); other kinds never match. */
private fun matches(rule: JsonObject, e: Event) = (rule["conditions"] as? JsonArray).orEmpty().all { c ->
    if (c !is JsonObject || c.str("kind") != "event_match") return@all false
    // Any condition kind other than event_match makes the whole rule fail, so an override rule
    // that uses the spec's contains_display_name, room_member_count or
    // sender_notification_permission conditions never fires here.
    val value = (c.str("key") ?: "").split('.').fold<String, JsonElement?>(e.json) { v, k -> (v as? JsonObject)?.get(k) }
    val pattern = (c.str("pattern") ?: "").split('*').joinToString(".*") { part -> part.split('?').joinToString(".") { Regex.escape(it) } }
    (value as? JsonPrimitive)?.isString == true && Regex(pattern, RegexOption.IGNORE_CASE).matches(value.content)
}
