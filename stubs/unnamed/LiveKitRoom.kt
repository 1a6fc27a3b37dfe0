/*
 * Stand-in for the LiveKit Android SDK's room (no SFU and no WebRTC here): a room connects to the
 * URL and token that the homeserver's /sfu/get handed out, and meets the other rooms of this process
 * that joined the same LiveKit room name at the same URL. Participants and their tracks are state
 * only: publishing a camera or microphone, muting it, who is in the room. No media flows.
 * The obfuscated member names are the ones the call code reads (i() remote participants, C0 the
 * local participant, d() identity, e(source) publication, a() muted, b() track).
 */
package unnamed

import java.util.Base64
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.flow.SharedFlow

/** A track's source (LiveKit's Track.Source). */
enum class ca7 { CAMERA, MICROPHONE, SCREEN_SHARE }

/** Camera position. */
enum class fi0 { FRONT, BACK }

/** A video track. */
open class do7(val participant: kx4)

/** The local camera track; j() is its capture options. */
class or3(participant: kx4) : do7(participant) {
    private val options = CameraOptions(fi0.FRONT)

    fun j(): CameraOptions = options

    /** Turns to the other camera. */
    fun switchCamera() {
        options.c = if (options.c == fi0.FRONT) fi0.BACK else fi0.FRONT
    }
}

class CameraOptions(@JvmField @Volatile var c: fi0)

/** A published track: a() is muted, b() the track. */
class TrackPublication(private val track: Any, @Volatile var muted: Boolean) {
    fun a(): Boolean = muted

    fun b(): Any = track
}

/** A participant's speaking flag, read as a delegated property (i0.d(kx4.w0[4])). */
class SpeakingState {
    fun d(property: Any?): Any = false
}

/** A participant. */
open class kx4(@Volatile var identity: String?) {
    @JvmField val i0 = SpeakingState()
    val publications = java.util.concurrent.ConcurrentHashMap<ca7, TrackPublication>()

    fun d(): String? = identity

    fun e(source: ca7): TrackPublication? = publications[source]

    companion object {
        @JvmField val w0: Array<Any?> = arrayOfNulls(5)
    }
}

/** The local participant: enabling a source publishes its track or unmutes it. */
class LocalParticipant(private val room: RoomSession) : kx4(null) {
    var dynacast = false
    val castSetting: Boolean get() = dynacast
    var scope: CoroutineScope = createScope()
    var protocolCode = 0

    fun createScope() = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Turns [source] on or off (publishing its track the first time); true when that succeeded, as LiveKit's does. */
    fun setSourceEnabled(source: ca7, enabled: Boolean): Boolean {
        val publication = publications[source]
        if (publication != null) {
            publication.muted = !enabled
        } else if (enabled) {
            publications[source] = TrackPublication(if (source == ca7.CAMERA) or3(this) else Any(), false)
        }
        room.sfu?.changed()
        return true
    }
}

sealed class CallRoomEvent {
    object Disconnected : CallRoomEvent()
    object ParticipantsChanged : CallRoomEvent()
}

/** A room of the stand-in SFU: the local rooms that connected with the same URL and room name. */
class LiveKitSfu private constructor(private val key: String) {
    private val rooms = ArrayList<RoomSession>()

    fun others(room: RoomSession): Map<String, kx4> = synchronized(rooms) {
        rooms.filter { it !== room }.mapNotNull { r -> r.C0.identity?.let { it to r.C0 } }.toMap()
    }

    fun changed() {
        for (room in synchronized(rooms) { rooms.toList() }) room.events.tryEmit(CallRoomEvent.ParticipantsChanged)
    }

    fun leave(room: RoomSession) {
        synchronized(rooms) { rooms.remove(room) }
        synchronized(all) { if (rooms.isEmpty()) all.remove(key) }
        changed()
    }

    companion object {
        private val all = HashMap<String, LiveKitSfu>()

        /** Checks the token is a JWT of the homeserver for a LiveKit room, and joins that room. */
        fun join(url: String, token: String, room: RoomSession): LiveKitSfu {
            val parts = token.split(".")
            require(parts.size == 3) { "not a JWT" }
            val claims = parseJsonObject(String(Base64.getUrlDecoder().decode(parts[1]))) ?: error("bad JWT payload")
            val grant = jsonObjectOrNull(claims["video"])
            val name = stringOrNull(grant?.get("room"))
            val identity = stringOrNull(claims["sub"])
            val expires = numberOrNull(claims["exp"])?.toLong() ?: 0L
            require(stringOrNull(claims["iss"]) != null && name != null && identity != null && booleanOrNull(grant?.get("roomJoin")) == true) { "token grants no room" }
            require(expires * 1000 > System.currentTimeMillis()) { "token expired" }
            room.C0.identity = identity
            val sfu = synchronized(all) { all.getOrPut("$url#$name") { LiveKitSfu("$url#$name") } }
            synchronized(sfu.rooms) { sfu.rooms.add(room) }
            sfu.changed()
            return sfu
        }
    }
}

/** The room (LiveKit's Room), built by CallMediaManager.createRoom. */
class RoomSession(
    context: Any?, engine: Any?, eglBase: Any?, participantFactory: Any?, defaults: Any?, ioDispatcher: Any?,
    defaultDispatcher: Any?, private val audioHandler: Any?, vararg others: Any?,
) {
    val events = MutableSharedFlow<CallRoomEvent>(extraBufferCapacity = 64)
    val localParticipant = LocalParticipant(this)
    @JvmField val C0: LocalParticipant = localParticipant
    var adaptiveStream = false
    var e2eeOptions: E2eeConfig? = null
    val resources = java.io.Closeable { }

    @Volatile
    var sfu: LiveKitSfu? = null

    // What Room.connect (sessionConnectTask) reads and sets.
    @Volatile var state = VoiceConnectionState.DISCONNECTED
    val connectMutex = Mutex()
    lateinit var coroutineScope: CoroutineScope
    var connectOptions: JoinOptions? = null
    val scopeContext: CoroutineContext = Dispatchers.Default
    val connectContext: CoroutineContext = EmptyCoroutineContext
    val localMember: LocalParticipant get() = localParticipant
    val trackDefaults = TrackDefaults()
    val streamSetting: Boolean get() = adaptiveStream
    val trackSetting: E2eeConfig? get() = e2eeOptions
    val factoryHolder = FactoryHolder(FactoryComponent { livekit.org.webrtc.PeerConnectionFactory() })
    val engine = engine as? io.livekit.android.room.a ?: io.livekit.android.room.a()
    var encryptionManager: EncryptionManager? = null

    fun i(): Map<String, kx4> = sfu?.others(this) ?: emptyMap()

    suspend fun connect(url: String, token: String) = performConnect(url, token, JoinOptions(), null)

    /** Joins the SFU room the token grants and takes the audio. */
    suspend fun performConnect(url: String, token: String, options: JoinOptions, settings: ConnectSettings?) {
        sfu = LiveKitSfu.join(url, token, this)
        (audioHandler as? CallAudioHandler)?.start()
        state = VoiceConnectionState.CONNECTED
    }

    fun handleDisconnect(reason: JoinFailure) = release()

    /** The stand-in has no engine or network events to watch. */
    suspend fun watchEngineEvents() {}
    suspend fun watchConnectivity() {}
    fun onEncryptionEvent(event: Any?) {}

    fun release() {
        state = VoiceConnectionState.DISCONNECTED
        val current = sfu ?: return
        sfu = null
        (audioHandler as? CallAudioHandler)?.stop()
        current.leave(this)
    }
}

/** The room's end-to-end encryption settings. */
class E2eeConfig {
    var keyProvider: SharedKeyProvider? = null
    val keySource: SharedKeyProvider? get() = keyProvider
    var encryptionType: EncryptionMode? = null
}

enum class EncryptionMode { NONE, GCM }

/** Media keys of the participants, set as the call's key exchange receives them. */
class SharedKeyProvider(ratchetWindow: Int, failureTolerance: Int, keyRingSize: Int, sharedKey: Boolean) {
    val keys = java.util.concurrent.ConcurrentHashMap<String, Pair<Int, ByteArray>>()

    fun setKey(participantId: String, index: Int, key: ByteArray) {
        keys[participantId] = index to key
    }
}

object MediaEnvironment {
    fun initialize(context: Any?) {}
}
