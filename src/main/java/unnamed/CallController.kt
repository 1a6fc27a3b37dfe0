package unnamed

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.OutcomeReceiver
import android.os.SystemClock
import android.telecom.CallAttributes
import android.telecom.CallControlCallback
import android.telecom.CallEndpoint
import android.telecom.CallEventCallback
import android.telecom.CallException
import android.telecom.DisconnectCause
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.util.Log
import java.io.File
import java.util.concurrent.Executor
import java.util.function.Consumer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import ms.ct.kilogram.R
import ms.ct.kilogram.core.calls.system.CallService
import org.gallarel.rustcomponents.sdk.Client

/** Where the calls' background work runs; it outlives the screens. */
class CallScope : f61, CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default)

/** What one sync brought for the calls: room timeline events (room id and event) and to-device events. */
class SyncUpdate(val roomEvents: List<Pair<String, JsonObject>>, val toDevice: List<EncryptionKeyEvent>)

/**
 * The session's watch on call events: a sync of its own whose ring, decline and hand-over events of
 * the rooms, and to-device events, it hands on as [updates] (the client and the room list are not
 * needed for it).
 */
class CallLogService(client: Any?, private val httpClient: ClientFactory, private val scope: CoroutineScope, private val userId: String, rooms: Any?) {
    val updates = MutableSharedFlow<SyncUpdate>(extraBufferCapacity = 64)

    fun start() {
        scope.launch {
            var since: String? = null
            while (isActive) {
                // The first sync returns at once, so rings still live when the session starts are seen.
                val query = mapOf("filter" to FILTER, "timeout" to if (since == null) "0" else "30000") + (since?.let { mapOf("since" to it) } ?: emptyMap())
                val response = runCatching { httpClient.request("GET", listOf("v3", "sync"), query, null, 40000) }.getOrNull()
                val body = response?.takeIf { it.status in 200..299 }?.let { parseJsonObject(it.body) }
                if (body == null) {
                    delay(5000)
                    continue
                }
                since = stringOrNull(body["next_batch"])
                updates.emit(parse(body))
            }
        }
    }

    private fun parse(body: JsonObject): SyncUpdate {
        val rooms = jsonObjectOrNull(jsonObjectOrNull(body["rooms"])?.get("join")).orEmpty()
        val roomEvents = rooms.flatMap { (roomId, room) ->
            val events = jsonObjectOrNull(jsonObjectOrNull(room)?.get("timeline"))?.get("events") as? JsonArray
            events.orEmpty().mapNotNull { e -> (e as? JsonObject)?.takeIf { stringOrNull(it["type"]) in CALL_EVENTS }?.let { roomId to it } }
        }
        val toDevice = (jsonObjectOrNull(body["to_device"])?.get("events") as? JsonArray).orEmpty().mapNotNull { e ->
            val event = e as? JsonObject ?: return@mapNotNull null
            val content = jsonObjectOrNull(event["content"]) ?: return@mapNotNull null
            EncryptionKeyEvent(stringOrNull(event["type"]) ?: "", stringOrNull(event["sender"]), content.toString(), stringOrNull(content["device_id"]), null)
        }
        return SyncUpdate(roomEvents, toDevice)
    }

    companion object {
        const val RING = "org.gallarel.msc4075.rtc.notification"
        const val MOVED = "ms.ct.kilogram.call.moved"
        val CALL_EVENTS = setOf(RING, MatrixClient.DECLINE, MOVED)
        private val FILTER = buildJsonObject {
            put("room", buildJsonObject { put("timeline", buildJsonObject { put("types", JsonArray(CALL_EVENTS.map { kotlinx.serialization.json.JsonPrimitive(it) })) }) })
        }.toString()
    }
}

/**
 * The session's side of the calls: the call shown now ([currentCall]), who may not ring us, and the
 * call log, kept in [file] (call-log.json) under the owner's user id, latest first. (The first
 * commit's reader and writer of that file, ForegroundCallWorkaround's case 3 and BaseEncoder, are in
 * the build, but nothing runs them.)
 */
class CallSessionManager(@JvmField val client: Client, httpClient: Any?, contentCache: Any?, @JvmField val isBlocked: (String) -> Boolean, private val file: File) {
    @JvmField val currentCall = MutableStateFlow<CallState?>(null)
    val calls = MutableStateFlow(load())

    /** The calls logged before, if the file is the owner's. */
    private fun load(): List<CallLogEntry> {
        val root = runCatching { parseJsonObject(file.readText()) }.getOrNull()?.takeIf { stringOrNull(it["owner"]) == client.userId() }
        return (root?.get("entries") as? JsonArray).orEmpty().mapNotNull { element ->
            val e = element as? JsonObject ?: return@mapNotNull null
            fun text(key: String) = stringOrNull(e[key])
            fun flag(key: String) = booleanOrNull(e[key]) ?: false
            fun number(key: String) = numberOrNull(e[key])?.toLong()
            CallLogEntry(
                text("id") ?: return@mapNotNull null, text("ringEventId"), text("roomId") ?: return@mapNotNull null, text("peerId"), text("name") ?: "",
                text("avatarUrl"), flag("isGroup"), number("memberCount")?.toInt(), flag("isFromBrowser"),
                CallDirection.ENTRIES.firstOrNull { it.wireName == text("direction") } ?: return@mapNotNull null, flag("isVideo"),
                number("startedMs") ?: return@mapNotNull null, CallStatus.ENTRIES.firstOrNull { it.wireName == text("outcome") } ?: return@mapNotNull null,
                number("durationSeconds"), flag("isUnseen"),
            )
        }
    }

    /** Adds [entry] first; the file is written before the list is published, so a reader of the list finds it kept. */
    @Synchronized
    fun log(entry: CallLogEntry) {
        val entries = listOf(entry) + calls.value
        runCatching {
            file.parentFile?.mkdirs()
            file.writeText(buildJsonObject {
                put("owner", client.userId())
                put("entries", JsonArray(entries.map(::toJson)))
            }.toString())
        }.onFailure { Log.w("KgCallLog", "writing recent calls failed: ${it.javaClass.simpleName}") }
        calls.value = entries
    }

    private fun toJson(e: CallLogEntry) = buildJsonObject {
        put("id", e.id)
        e.ringEventId?.let { put("ringEventId", it) }
        put("roomId", e.roomId)
        e.peerId?.let { put("peerId", it) }
        put("name", e.name)
        e.avatarUrl?.let { put("avatarUrl", it) }
        put("isGroup", e.isGroup)
        e.memberCount?.let { put("memberCount", it) }
        put("isFromBrowser", e.isFromBrowser)
        put("direction", e.direction.wireName)
        put("isVideo", e.isVideo)
        put("startedMs", e.startedMs)
        put("outcome", e.outcome.wireName)
        e.durationSeconds?.let { put("durationSeconds", it) }
        if (e.isUnseen) put("isUnseen", true)
    }
}

/** The call screen's source: the call shown now, or null. */
class CallFlowHolder(@JvmField val mediaHandler: StateFlow<CallState?>)

/** The call in progress with what the call events need of it: its room, its sink of media keys and who is in it. */
class ActiveCall(@JvmField val session: CallSession) {
    @JvmField val roomId: String = session.roomId
    @JvmField val pendingEvents = ArrayList<Any?>()
    @JvmField val recentJoins = LinkedHashMap<String, Long>()
    @JvmField @Volatile var participants: List<Participant> = emptyList()
    @JvmField val startedMs = System.currentTimeMillis()

    /** Media keys go to the key exchange, or wait for it until the call is joined. */
    @JvmField val eventSink = EventSink { event ->
        val key = event as EncryptionKeyEvent
        session.e2e?.onKeyEvent(key) ?: session.pendingKeys.add(key)
    }

    fun state(): CallPhase = session.getConnectionState()
}

/**
 * The signed-in user's calls: it places calls, turns rings into incoming calls, answers, declines
 * and hangs up, carries the screen's controls to the call, keeps CallService in the foreground while
 * a call lasts, adds each call to the system's Telecom (API 34+) and tells it what became of it, and
 * logs each call when it ends.
 */
class CallController(
    @JvmField val context: Context,
    private val identity: MatrixIdentity,
    @JvmField val session: CallSessionManager,
    syncUpdates: Flow<SyncUpdate>,
) : CallActions {
    @JvmField val scope = CallScope()
    @JvmField @Volatile var appVisible = false
    @JvmField @Volatile var activeCall: ActiveCall? = null
    @JvmField val snapshot = MutableStateFlow<CallSnapshot?>(null)
    @JvmField val flowHolder = CallFlowHolder(session.currentCall)

    /** Call events whose call has not begun (yet), for CallEventHandler. */
    @JvmField val eventBacklog = BoundedDeque()

    /** Set while the call follows a move into a group room. */
    @JvmField @Volatile var handingOver = false

    private val listener = SessionListener { handle(it as CallSession); Unit }

    /** The app's self-managed phone account, under which its calls are added to Telecom. */
    private val phoneAccount = PhoneAccountHandle(ComponentName(context, CallService::class.java), "calls")
    private val telecom = if (Build.VERSION.SDK_INT >= 34) context.getSystemService(TelecomManager::class.java) else null

    /** Telecom's answers are taken on the thread that brings them. */
    private val direct = Executor { it.run() }

    init {
        scope.launch { syncUpdates.collect(CallEventHandler(this@CallController, 0)) }
        // Moves of the call come as to-device events through the chat SDK, which names the sender verified when it decrypted them.
        scope.launch {
            toDeviceMessages(session.client, listOf(CallLogService.MOVED)).collect { m ->
                CallEventHandler(this@CallController, 2).emit(EncryptionKeyEvent(m.eventType, m.sender, m.content, m.senderDevice, m.sender.takeIf { m.senderKey != null }))
            }
        }
        telecom?.registerPhoneAccount(
            PhoneAccount.builder(phoneAccount, context.getString(R.string.app_name))
                .setCapabilities(
                    PhoneAccount.CAPABILITY_SELF_MANAGED or PhoneAccount.CAPABILITY_SUPPORTS_TRANSACTIONAL_OPERATIONS or
                        PhoneAccount.CAPABILITY_VIDEO_CALLING or PhoneAccount.CAPABILITY_SUPPORTS_VIDEO_CALLING,
                ).build(),
        )
    }

    fun isActive(): Boolean = activeCall?.let { it.state() !is EndedPhase } ?: false

    /** Places the call [request] asks for. */
    fun startCall(request: CallRequest) = startCall(request.roomId, request.video, request.audio, request.members)

    /** Calls [roomId]; [members], else the room's other members, are rung. */
    fun startCall(roomId: String, isVideo: Boolean, isAudio: Boolean, members: List<String>? = null) {
        if (isActive()) return
        scope.launch {
            val room = MatrixClient(roomId, identity)
            val info = room.fetchCallInfo()
            val peer = info?.peer
            val title = (peer?.let { room.fetchProfile(it.userId)?.displayName ?: it.userId }) ?: roomName(roomId) ?: roomId
            val call = CallSession(
                roomId, roomId, CallDirection.Outgoing, info, title, null, peer, context, identity, room, isVideo, isVideo, null, scope,
                { CallService.audioSuppressed }, listener, { ringTargets(roomId) }, members, isAudio,
            )
            begin(call)
            context.startActivity(CallActivityCompanion.intentFor(context))
            call.connect()
        }
    }

    suspend fun onSync(update: SyncUpdate) {
        for ((roomId, event) in update.roomEvents) {
            if (stringOrNull(event["type"]) == CallLogService.RING) onRing(roomId, event)
        }
        val moves = update.roomEvents.filter { stringOrNull(it.second["type"]) == CallLogService.MOVED }.map { (_, event) ->
            EncryptionKeyEvent(CallLogService.MOVED, stringOrNull(event["sender"]), jsonObjectOrNull(event["content"]).toString(), null, null)
        }
        for (event in update.toDevice + moves) CallEventHandler(this, if (event.type == CallLogService.MOVED) 2 else 1).emit(event)
    }

    /**
     * Moves the call into a new group with [people]: the group is made with the call's others and
     * them, the others are told where the call went (the moved event, encrypted to their call
     * devices), and this side follows it there, ringing [people].
     */
    fun moveToGroup(people: List<UserProfile>) {
        val active = activeCall ?: return
        if (handingOver || active.state() != ActivePhase) return
        handingOver = true
        scope.launch {
            try {
                val call = active.session
                val others = call.members.filter { it.userId != identity.userId }
                val name = (listOf(call.state.value.title) + people.map { it.displayName ?: it.userId }).joinToString(", ")
                val group = (identity as MatrixSession).createGroupRoom(name, ArrayList((others.map { it.userId } + people.map { it.userId }).distinct()))
                val via = listOf(group.substringAfter(':'))
                val video = call.state.value.isVideo
                val move = buildJsonObject {
                    put("room_id", call.roomId)
                    put("new_room_id", group)
                    put("via", JsonArray(via.map { kotlinx.serialization.json.JsonPrimitive(it) }))
                    put("sent_ts", System.currentTimeMillis())
                    put("m.call.intent", if (video) CallType.Video.kind else CallType.Audio.kind)
                }
                session.client.sendEncryptedToDevice(CallLogService.MOVED, others.groupBy({ it.userId }, { it.deviceId }), move.toString())
                followInto(active, HandOverTarget(group, via, video), people.map { it.userId })
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("KgCallManager", "moving the call failed: ${e.javaClass.simpleName}")
            } finally {
                handingOver = false
            }
        }
    }

    /**
     * Follows the call of [active] into the group room [target]: joins the room, leaves the call and
     * joins the group's with the microphone and camera as they were, ringing [ring].
     */
    suspend fun followInto(active: ActiveCall, target: HandOverTarget, ring: List<String>? = null) {
        try {
            val servers = target.servers.firstOrNull()?.let { mapOf("server_name" to it.toString()) }.orEmpty()
            identity.request("POST", listOf("v3", "join", target.newRoomId), servers, "{}", ClientFactory.TIMEOUT_MS)
            val microphone = active.session.state.value.microphoneEnabled
            val camera = active.session.state.value.camera
            active.session.leave(NormalReason)
            val room = MatrixClient(target.newRoomId, identity)
            val info = room.fetchCallInfo()
            val call = CallSession(
                target.newRoomId, target.newRoomId, CallDirection.Outgoing, info, roomName(target.newRoomId) ?: target.newRoomId, null, null, context,
                identity, room, target.video, camera, null, scope, { CallService.audioSuppressed }, listener, { ringTargets(target.newRoomId) },
                ring, microphoneEnabled = microphone,
            )
            begin(call)
            call.connect()
        } finally {
            handingOver = false
        }
    }

    /** A ring for us that is still live turns into an incoming call, unless a call is on or the caller is blocked. */
    private suspend fun onRing(roomId: String, event: JsonObject) {
        val sender = stringOrNull(event["sender"]) ?: return
        val eventId = stringOrNull(event["event_id"]) ?: return
        val content = jsonObjectOrNull(event["content"]) ?: return
        val mentioned = (jsonObjectOrNull(content["m.mentions"])?.get("user_ids") as? JsonArray).orEmpty().map { stringOrNull(it) }
        val sentTs = numberOrNull(content["sender_ts"])?.toLong() ?: numberOrNull(event["origin_server_ts"])?.toLong() ?: 0L
        val lifetime = numberOrNull(content["lifetime"])?.toLong() ?: MatrixClient.RING_LIFETIME_MS
        if (sender == identity.userId || stringOrNull(content["notification_type"]) != RingType.Ring.kind || identity.userId !in mentioned) return
        if (sentTs + lifetime < System.currentTimeMillis() || isActive() || session.isBlocked(sender)) return
        val room = MatrixClient(roomId, identity)
        val video = stringOrNull(content["m.call.intent"]) == CallType.Video.kind
        val title = room.fetchProfile(sender)?.displayName ?: sender
        val call = CallSession(
            roomId, roomId, CallDirection.Incoming, null, title, null, FocusRef(sender), context, identity, room, video, video,
            CallFocusConfig(sender, eventId), scope, { CallService.audioSuppressed }, listener, { ringTargets(roomId) },
        )
        begin(call)
        call.startMembershipTasks()
        if (appVisible) context.startActivity(CallActivityCompanion.intentFor(context))
    }

    private fun begin(call: CallSession) {
        val active = ActiveCall(call)
        activeCall = active
        // Call events that came before the call are its first.
        for (queued in eventBacklog.takeAll { (it.event as EncryptionKeyEvent).let { e -> RoomIdParser.parse(e.content)?.roomId == call.roomId } }) {
            active.eventSink.deliver(queued.event)
        }
        register(call)
        handle(call)
        scope.launch {
            call.state.transformWhile { emit(it); it.connectionState !is EndedPhase }.collect {
                active.participants = it.members
                session.currentCall.value = it
            }
        }
    }

    /**
     * Adds [call] to Telecom: CallControlReceiver keeps the system's control of it in the call
     * (activeControl) once the system takes it, and posts the outcome to a sink that logs it.
     */
    private fun register(call: CallSession) {
        val telecom = telecom ?: return
        val state = call.state.value
        val attributes = CallAttributes.Builder(
            phoneAccount, if (call.direction == CallDirection.Incoming) CallAttributes.DIRECTION_INCOMING else CallAttributes.DIRECTION_OUTGOING,
            state.title, Uri.fromParts("matrix", call.roomId, null),
        ).setCallType(if (state.isVideo) CallAttributes.VIDEO_CALL else CallAttributes.AUDIO_CALL).build()
        val resources = CallResources(CompletableDeferred(), CompletableDeferred(), CompletableDeferred())
        val sink = CallEventSink { Log.i("KgTelecom", if (it is ErrorEvent) "Telecom refused the call: ${it.code}" else "the call is with Telecom") }
        // CallControlReceiver is written for the raw OutcomeReceiver.
        @Suppress("UNCHECKED_CAST")
        val receiver = CallControlReceiver(call, sink, resources) as OutcomeReceiver<android.telecom.CallControl, CallException>
        telecom.addCall(attributes, direct, receiver, TelecomRequests(call), TelecomEvents(resources))
    }

    /** What the system asks of a call (from a headset, a car or a watch): answer it or end it; holding is not offered. */
    private inner class TelecomRequests(private val call: CallSession) : CallControlCallback {
        override fun onSetActive(wasCompleted: Consumer<Boolean>) = wasCompleted.accept(true)

        override fun onSetInactive(wasCompleted: Consumer<Boolean>) = wasCompleted.accept(false)

        override fun onAnswer(videoState: Int, wasCompleted: Consumer<Boolean>) {
            if (current() === call) answer()
            wasCompleted.accept(current() === call)
        }

        override fun onDisconnect(cause: DisconnectCause, wasCompleted: Consumer<Boolean>) {
            if (current() === call) hangUp()
            wasCompleted.accept(true)
        }

        override fun onCallStreamingStarted(wasCompleted: Consumer<Boolean>) = wasCompleted.accept(false)
    }

    /** What the system tells of a call: its audio endpoint, the endpoints there are, and its mute state, each kept in [resources]. */
    private class TelecomEvents(private val resources: CallResources) : CallEventCallback {
        override fun onCallEndpointChanged(endpoint: CallEndpoint) { resources.first.complete(endpoint) }

        override fun onAvailableCallEndpointsChanged(endpoints: List<CallEndpoint>) { resources.second.complete(endpoints) }

        override fun onMuteStateChanged(muted: Boolean) { resources.third.complete(muted) }

        override fun onCallStreamingFailed(reason: Int) = Unit

        override fun onEvent(event: String, extras: android.os.Bundle) = Unit
    }

    /** Tells Telecom that [call] is under way (answered, for an incoming one) or has ended, ours or theirs. */
    private fun report(call: CallSession, phase: CallPhase) {
        val control = call.activeControl ?: return
        val done = OutcomeReceiver<Void, CallException> { }
        when {
            phase == ActivePhase && call.direction == CallDirection.Incoming ->
                control.answer(if (call.state.value.isVideo) CallAttributes.VIDEO_CALL else CallAttributes.AUDIO_CALL, direct, done)
            phase == ActivePhase -> control.setActive(direct, done)
            phase is EndedPhase -> {
                val ours = phase.reason == NormalReason || phase.reason == DeclinedReason && call.direction == CallDirection.Incoming
                control.disconnect(DisconnectCause(if (ours) DisconnectCause.LOCAL else DisconnectCause.REMOTE), direct, done)
            }
        }
    }

    /** Each phase change of [call]: Telecom, the notification and the service follow it, and an ended call is logged. */
    fun handle(call: CallSession) {
        if (activeCall?.session !== call) return
        val state = call.state.value
        report(call, state.connectionState)
        if (state.connectionState !is EndedPhase) {
            CallServiceLauncher.start(context, state)
            return
        }
        CallServiceLauncher.stop(context)
        snapshot.value = call.buildSnapshot()
        session.log(logEntry(activeCall!!, state))
        // The ended call stays on screen a moment, so its reason can be read.
        scope.launch {
            delay(2000)
            if (activeCall?.session === call) {
                activeCall = null
                session.currentCall.value = null
            }
        }
    }

    private fun logEntry(active: ActiveCall, state: CallState): CallLogEntry {
        val call = active.session
        val snapshot = call.buildSnapshot()
        val reason = (state.connectionState as EndedPhase).reason
        val connectedAt = state.connectedSinceMs
        val outcome = when {
            connectedAt != null || reason == AnsweredElsewhereReason -> CallStatus.Answered
            reason == DeclinedReason -> CallStatus.Declined
            reason is ErrorReason -> CallStatus.Failed
            call.direction == CallDirection.Incoming -> CallStatus.Missed
            else -> CallStatus.Cancelled
        }
        val duration = connectedAt?.let { (SystemClock.elapsedRealtime() - it) / 1000 }
        return CallLogEntry(
            snapshot.ringEventId ?: "${call.roomId}@${active.startedMs}", snapshot.ringEventId, call.roomId, snapshot.peerId, snapshot.title, null,
            !snapshot.isDirect, snapshot.memberCount, false, call.direction, snapshot.isVideo, active.startedMs, outcome, duration,
            outcome == CallStatus.Missed,
        )
    }

    private suspend fun ringTargets(roomId: String): List<String> = MatrixClient(roomId, identity).fetchCallInfo()?.participants?.map { it.userId }.orEmpty()

    private suspend fun roomName(roomId: String): String? =
        runCatching { stringOrNull(parseJsonObject(identity.request("GET", listOf("v3", "rooms", roomId, "state", "m.room.name", ""), emptyMap(), null, ClientFactory.TIMEOUT_MS).body)?.get("name")) }.onFailure { if (it is kotlinx.coroutines.CancellationException) throw it }.getOrNull()

    private fun current(): CallSession? = activeCall?.session

    override fun answer() {
        val call = current() ?: return
        scope.launch { call.connect() }
    }

    /** An unanswered incoming call is declined; any other ends for us. */
    override fun hangUp() {
        val call = current() ?: return
        scope.launch { if (call.getConnectionState() == NoRoute) call.decline() else call.leave(NormalReason) }
    }

    override fun setMicrophoneEnabled(enabled: Boolean) {
        val call = current() ?: return
        scope.launch { call.setAudioEnabled(enabled) }
    }

    override fun setCameraEnabled(enabled: Boolean) {
        val call = current() ?: return
        scope.launch { call.setCameraEnabled(enabled) }
    }

    override fun switchCamera() {
        val call = current() ?: return
        (call.sfuClient?.room?.C0?.e(ca7.CAMERA)?.b() as? or3)?.switchCamera()
        call.publishState()
    }

    override fun selectAudioRoute(route: AudioRoute) {
        val switch = current()?.sfuClient?.audioSwitch?.l ?: return
        switch.i.firstOrNull { CallMediaManager.toAudioDevice(it) == route }?.let { switch.select(it) }
    }
}

/**
 * The to-device events of [types] that the chat SDK reports for [client]: AsyncCallLambda's
 * subscription (kind 6) as the callback flow it is written for.
 */
fun toDeviceMessages(client: Client, types: List<String>): Flow<ToDeviceMessage> =
    ChannelFlows.buildFlow(AsyncCallLambda(ClientController(client), types, null, 6)).map { it as ToDeviceMessage }

/** A call the user asked to place: the room, video, audio, the members to ring (all by default) and who hears of it. */
class CallRequest(@JvmField val roomId: String, @JvmField val video: Boolean, @JvmField val audio: Boolean, @JvmField val members: List<String>?, @JvmField val listener: mg2?) {
    /** With [mask] bit 3 the members are left to their default. */
    constructor(roomId: String, video: Boolean, audio: Boolean, members: List<String>?, listener: mg2?, mask: Int) :
        this(roomId, video, audio, if (mask and 8 != 0) null else members, listener)
}

/** What the call launcher shows beside the call; [mode] is the mode it is in. */
open class CallUiState(@JvmField val mode: Any?)

/** The scope a call launcher starts calls in. */
interface f61 : CoroutineScope

/** A state the call launcher keeps (a MutableStateFlow). */
@OptIn(kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi::class)
class mw4(value: Any?) : MutableStateFlow<Any?> by MutableStateFlow(value)

/** A list being built (buildList's builder). */
class kh3 : ArrayList<Any?>()
