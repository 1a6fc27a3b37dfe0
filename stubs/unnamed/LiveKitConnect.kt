/*
 * Stand-in for what the LiveKit SDK's Room.connect (sessionConnectTask in
 * RoomConnectTask.kt) works with: the room's connection state and options, the settings a connect
 * takes from the room, the exclusive runner, the end-to-end encryption manager and the log tags.
 * No SFU, no signalling: performing the connect joins the stand-in SFU room (LiveKitRoom.kt).
 */
package unnamed

import android.util.Log
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KProperty0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

enum class VoiceConnectionState { DISCONNECTED, CONNECTING, CONNECTED }

/** Why a room disconnects. */
enum class JoinFailure { JOIN_FAILURE }

class ProtocolVersion(@JvmField val code: Int)

/** A connect's options: the signalling protocol version. */
class JoinOptions(val protocol: ProtocolVersion = ProtocolVersion(12))

/** The room options a connect takes: stream and cast settings, the encryption, capture and publish defaults. */
class ConnectSettings(
    val adaptiveStream: Boolean, val dynacast: Boolean, val encryption: E2eeConfig?,
    val audioCapture: Any?, val videoCapture: Any?, val audioPublish: Any?, val videoPublish: Any?, val screenCapture: Any?, val screenPublish: Any?,
)

/** The room's capture and publish defaults. */
class TrackDefaults(
    val audioCapture: Any? = null, val videoCapture: Any? = null, val audioPublish: Any? = null,
    val videoPublish: Any? = null, val screenCapture: Any? = null, val screenPublish: Any? = null,
)

/** The room's WebRTC graph: its peer connection factory. */
class FactoryComponent(val peerConnectionFactory: LkProvider<Any?>)
class FactoryHolder(val component: Any)

/** Sets the room's media keys up for encryption and reports its encryption events. */
class EncryptionManager(val keySource: SharedKeyProvider?, factory: Any?, tag: LogTag) {
    fun setup(room: RoomSession, onEvent: (Any?) -> Unit) {}
}

enum class LogTag {
    CONNECT, ENCRYPTION;

    fun report(error: Throwable) {
        Log.w("LiveKit", "$name: ${error.javaClass.simpleName}: ${error.message}")
    }
}

enum class RunPriority { NORMAL, HIGH }

class PriorityOwner(val priority: RunPriority, val job: Job)

/** Runs one block at a time; a claim of at least the running one's priority cancels it. */
class PriorityMutex {
    val mutex = Mutex()
    val current = AtomicReference<PriorityOwner?>()

    fun claim(owner: PriorityOwner) {
        val previous = current.getAndSet(owner)
        if (previous != null && previous.priority <= owner.priority) previous.job.cancel()
    }
}

/**
 * Whether the room's connection scope is set yet: Kotlin's isInitialized check reaches a lateinit
 * property only from its own file, and sessionConnectTask asks it from RoomConnectTask.kt.
 */
val KProperty0<CoroutineScope>.isInitialized: Boolean get() = runCatching { get() }.isSuccess
