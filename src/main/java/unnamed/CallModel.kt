package unnamed

import kotlinx.serialization.json.put

/**
 * The call's model: its phase, why it ended, its audio route and participants, and [CallState], the
 * one state object that the call session writes and the call screen, CallActivity and the
 * permission launcher read. Several files name the same thing differently; the other names lead
 * here (typealiases for Kotlin callers, the Java names being the classes themselves).
 */
sealed class CallPhase

/** An incoming call that is not answered yet (the screen's [IncomingPhase]). */
object NoRoute : CallPhase()

/** An outgoing direct call ringing the other side. */
object WaitingPhase : CallPhase()
object ConnectingPhase : CallPhase()
object ActivePhase : CallPhase()
object ReconnectingPhase : CallPhase()
data class EndedPhase(@JvmField val reason: EndReason) : CallPhase()

/** The call screen's name of [NoRoute]. */
class IncomingPhase private constructor() {
    companion object {
        @JvmField
        val INSTANCE: CallPhase = NoRoute
    }
}

typealias RouteRinging = WaitingPhase
typealias RouteConnecting = ConnectingPhase
typealias RouteConnected = ActivePhase
typealias RouteReconnecting = ReconnectingPhase
typealias RouteEnded = EndedPhase

sealed class EndReason
object NormalReason : EndReason()
object DeclinedReason : EndReason()
object RemoteHangupReason : EndReason()
object TimeoutReason : EndReason()
object BusyReason : EndReason()
object UnreachableReason : EndReason()
object AnsweredElsewhereReason : EndReason()
object CancelledReason : EndReason()
object SilentReason : EndReason()
data class ErrorReason(@JvmField val kind: FailureKind) : EndReason()

typealias LeaveReason = EndReason
typealias Declined = DeclinedReason
typealias CallerLeft = RemoteHangupReason
typealias Cancelled = CancelledReason
typealias AnsweredElsewhere = AnsweredElsewhereReason
typealias Failed = ErrorReason

/** In the order of the call screen's error texts. */
enum class FailureKind { Network, Forbidden, Media, Encryption, NoCallServer, SfuUnavailable, Microphone }
typealias ErrorKind = FailureKind

enum class CallDirection(@JvmField val wireName: String) {
    Incoming("incoming"), Outgoing("outgoing");

    /** The call log's name of [wireName]. */
    @JvmField val wireValue = wireName

    companion object {
        @JvmField val ENTRIES = entries
    }
}

/** How a logged call ended, in the order the call log ranks them (BaseEncoder.callStatusRank). */
enum class CallStatus(@JvmField val wireName: String) {
    Answered("answered"), Missed("missed"), Declined("declined"), Cancelled("cancelled"), Failed("failed");

    @JvmField val wireValue = wireName

    companion object {
        @JvmField val ENTRIES = entries
    }
}

/** One call of the call log (call-log.json). */
class CallLogEntry(
    @JvmField val id: String,
    @JvmField val ringEventId: String?,
    @JvmField val roomId: String,
    @JvmField val peerId: String?,
    @JvmField val name: String,
    @JvmField val avatarUrl: String?,
    @JvmField val isGroup: Boolean,
    @JvmField val memberCount: Int?,
    @JvmField val isFromBrowser: Boolean,
    @JvmField val direction: CallDirection,
    @JvmField val isVideo: Boolean,
    @JvmField val startedMs: Long,
    @JvmField val outcome: CallStatus,
    @JvmField val durationSeconds: Long?,
    @JvmField val isUnseen: Boolean,
) {
    /** The entry's key in the call list's callbacks (ActionTask kind 10): its id. */
    @JvmField val key: String = id

    companion object {
        /** A copy with the given values; each set bit of [mask] (in constructor order) keeps the original's value instead. */
        @JvmStatic
        fun copy(
            e: CallLogEntry, ringEventId: String?, id: String?, peerId: String?, name: String, avatarUrl: String?, isGroup: Boolean,
            memberCount: Int?, isFromBrowser: Boolean, startedMs: Long, outcome: CallStatus, durationSeconds: Long?, isUnseen: Boolean, mask: Int,
        ): CallLogEntry {
            fun <T> pick(bit: Int, value: T, original: T) = if (mask and (1 shl bit) != 0) original else value
            return CallLogEntry(
                pick(0, id, e.id)!!, pick(1, ringEventId, e.ringEventId), e.roomId, pick(3, peerId, e.peerId), pick(4, name, e.name),
                pick(5, avatarUrl, e.avatarUrl), pick(6, isGroup, e.isGroup), pick(7, memberCount, e.memberCount), pick(8, isFromBrowser, e.isFromBrowser),
                e.direction, e.isVideo, pick(11, startedMs, e.startedMs), pick(12, outcome, e.outcome), pick(13, durationSeconds, e.durationSeconds),
                pick(14, isUnseen, e.isUnseen),
            )
        }
    }
}

/** An audio output as the audio switch lists it: 1 earpiece, 2 Bluetooth, 3 wired headset, 4 speaker. */
open class CallRecord(@JvmField val type: Int)

/** A state that counts as active. */
open class ActiveState

/** The m.call.intent of a membership or ring. */
enum class CallType(val kind: String) { Audio("audio"), Video("video") }

/** The notification_type of a ring event. */
enum class RingType(val kind: String) { Ring("ring"), Notification("notification") }

enum class AudioDevice { Earpiece, Speaker, Bluetooth, WiredHeadset, Other }

/** One audio output: [id] is "KIND:device name"; a Bluetooth one is a [BluetoothRoute]. */
open class AudioRoute(@JvmField val id: String, @JvmField val name: String, @JvmField val kind: AudioDevice) {
    val device: AudioDevice get() = kind

    override fun equals(other: Any?) = other is AudioRoute && other.id == id && other.name == name && other.kind == kind
    override fun hashCode() = id.hashCode()
    override fun toString() = "AudioRoute($id)"
}
class BluetoothRoute(id: String, name: String) : AudioRoute(id, name, AudioDevice.Bluetooth)
typealias AudioRouteInfo = AudioRoute

/** The outputs on offer and the one in use ([route], also read as [output]). */
data class AudioState(val available: List<AudioRoute>, val selected: AudioRoute?) {
    @JvmField val route: AudioRoute? = selected
    @JvmField val output: AudioRoute? = selected

    fun isExternalRoute(): Boolean = selected?.kind == AudioDevice.Bluetooth || selected?.kind == AudioDevice.WiredHeadset
}
typealias AudioDevices = AudioState

data class Profile(@JvmField val userId: String, @JvmField val displayName: String?, @JvmField val avatarUrl: String?)
typealias PublicMediaProfile = Profile

/** A rendered video track: a LiveKit track of [room], the local camera when [local]. */
data class VideoTrack(val track: Any, val room: RoomSession, val local: Boolean)
typealias VideoSource = VideoTrack

/** Another device in the call as the screen shows it. */
data class Participant(
    @JvmField val id: String,
    @JvmField val userId: String,
    @JvmField val profile: Profile?,
    @JvmField val audioActive: Boolean,
    @JvmField val isSpeaking: Boolean,
    @JvmField val video: VideoTrack?,
    @JvmField val screenSharing: Boolean,
    @JvmField val connected: Boolean,
    @JvmField val joinOrder: Long,
) {
    @JvmField val isLocal = false
    @JvmField val avatarKey = userId

    fun displayName(): String = profile?.displayName ?: userId
}

/** The user the other side of a direct call is. */
data class FocusRef(val userId: String)

/** The ring event an incoming call came with: its sender and event id. */
data class CallFocusConfig(val userId: String, val eventId: String)

/** What the room says about a call in it. */
data class RoomCallInfo(
    val isDirect: Boolean,
    val peer: FocusRef?,
    val participants: List<Profile>,
    val canJoin: Boolean,
    val isEncrypted: Boolean,
    val memberCount: Int?,
)

/**
 * One device's call member state event ("userId:deviceId" is [memberId]), live until [expiresTs];
 * an empty (left) one has [expiresTs] 0.
 */
data class MemberInfo(
    val memberId: String,
    val userId: String,
    val deviceId: String,
    val focusUrl: String?,
    val joinedTs: Long,
    val expiresTs: Long,
    val stateKey: String,
    val eventId: String,
    val originServerTs: Long?,
    val content: kotlinx.serialization.json.JsonObject,
) {
    /** A room member as the room state events listener reports it: no call device, its profile and membership in [content]. */
    constructor(userId: String, displayName: String?, avatarUrl: String?, membership: MembershipState?, powerLevel: Long?) : this(
        userId, userId, "", null, 0L, 0L, userId, "", null,
        kotlinx.serialization.json.buildJsonObject {
            put("displayname", displayName); put("avatar_url", avatarUrl); put("membership", membership?.name?.lowercase()); put("power_level", powerLevel)
        },
    )

    val memberKey: String get() = memberId
}
typealias CallMember = MemberInfo

fun activeMembers(now: Long, members: List<MemberInfo>): List<MemberInfo> = members.filter { it.expiresTs > now }

data class MemberDiff(val joined: List<MemberInfo>, val left: List<MemberInfo>)

enum class KeyShareMode { ShareCurrent, Rotate }

/** A call event for the call's own handling (media keys, hand-over): to-device or room event. */
data class EncryptionKeyEvent(
    @JvmField val type: String,
    @JvmField val sender: String?,
    @JvmField val content: String,
    @JvmField val deviceId: String?,
    @JvmField val verifiedSender: String?,
)

/** What the call log keeps of a call. */
data class CallSnapshot(
    val roomId: String,
    val callId: String,
    val direction: CallDirection,
    val ringEventId: String?,
    val peerId: String?,
    val title: String,
    val subtitle: String?,
    val isDirect: Boolean,
    val hasPeer: Boolean,
    val isVideo: Boolean,
    val memberCount: Int?,
)

data class ParticipantMedia(val micOn: Boolean, val speaking: Boolean, val video: VideoTrack?, val screenSharing: Boolean, val keyLabel: String?)

data class MediaSnapshot(
    val state: MediaConnectionState,
    val participants: Map<String, ParticipantMedia>,
    val mainVideo: VideoTrack?,
    val frontCamera: Boolean,
    val audioDevices: AudioState?,
)

/** Who a group call rings. */
fun interface ActiveCallMemory {
    suspend fun ringTargets(callId: String): List<String>
}

/** The media connection of a call (Connected has ordinal 2, Reconnecting 3). */
enum class KgCallConnectionState { Idle, Connecting, Connected, Reconnecting, Disconnected }
typealias MediaConnectionState = KgCallConnectionState

object MediaChanged
typealias MediaStateChanged = MediaChanged

class CallJoinException(val kind: ErrorKind) : Exception(kind.name)
class LimitExceededError : Exception("M_LIMIT_EXCEEDED")

/**
 * The call: one object for the call session (which writes it through copy), the call screen and the
 * activities. The fields after the constructor are the names the other readers use.
 */
data class CallState(
    @JvmField val roomId: String,
    @JvmField val callId: String,
    @JvmField val direction: CallDirection,
    @JvmField val title: String,
    @JvmField val subtitle: String?,
    @JvmField val isDirect: Boolean,
    @JvmField val peer: FocusRef?,
    @JvmField val connectionState: CallPhase,
    @JvmField val connectedSinceMs: Long?,
    @JvmField val microphoneEnabled: Boolean,
    @JvmField val camera: Boolean,
    @JvmField val frontCamera: Boolean,
    @JvmField val isVideo: Boolean,
    @JvmField val members: List<Participant>,
    @JvmField val mainVideo: VideoTrack?,
    @JvmField val audioDevices: AudioState,
    @JvmField val description: String?,
) {
    @JvmField val phase: CallPhase = connectionState
    @JvmField val state: CallPhase = connectionState
    @JvmField val route: AudioRoute? = audioDevices.selected
    @JvmField val video: Boolean = isVideo
    @JvmField val participants: List<Participant> = members
    @JvmField val audio: AudioState = audioDevices
    @JvmField val cameraOn: Boolean = camera
    @JvmField val muted: Boolean = !microphoneEnabled
    @JvmField val connectedAt: Long? = connectedSinceMs
    @JvmField val displayName: String = title
    @JvmField val statusDetail: String? = description
    @JvmField val localVideo: VideoTrack? = mainVideo
    @JvmField val localVideoMirrored: Boolean = frontCamera
    @JvmField val avatarKey: String = peer?.userId ?: roomId
    @JvmField val avatarImage: String? = null
    @JvmField val badge: String? = null
}

/** Sends a media key (and its index) that [memberId] uses: ours to the others, theirs to the media. */
fun interface KeySender {
    fun sendKeyToMembers(key: ByteArray, index: Int, memberId: String)
}

/** What the key exchange makes of a received media key: [Accepted], or [Rejected] with the reason as its errcode. */
interface Outcome
class Accepted(val memberId: String, val index: Int, val key: ByteArray) : Outcome
enum class RejectReason { Unencrypted, OtherRoom, DeviceMismatch, UnusableIndex }
fun Rejected(reason: RejectReason) = Rejected(0, reason.name)
val Rejected.reason: String get() = errcode

object MediaKeyLimits {
    /** The key indexes a key ring of 256 holds. */
    val indexRange = 0..255
}

/** A media key received over to-device: the room, the sending device, the key and its index. */
data class RoomKeyBundle(val roomId: String, val userId: String, val deviceId: String, val index: Int, val key: ByteArray, val sentTs: Long)

/** Told of each phase change of a call session: the controller's handle (a function reference). */
typealias SessionListener = mg2

fun SessionListener.onSessionChanged(session: CallSession) {
    b(session)
}

/** The call log's order (kind 8): the latest call first. */
class EntryComparators(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = compareValues((b as CallLogEntry).startedMs, (a as CallLogEntry).startedMs)
}

/** The call records removeMatchingEntries drops (kind 12): those of type 3. */
class EntryPredicates(private val kind: Int) : java.util.function.Predicate<Any?> {
    override fun test(record: Any?): Boolean = (record as CallRecord).type == 3
}
