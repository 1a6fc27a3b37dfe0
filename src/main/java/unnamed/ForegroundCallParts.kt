package unnamed

import java.io.File
import java.io.IOException
import java.io.Reader
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import org.gallarel.rustcomponents.sdk.s7

// The parts ForegroundCallWorkaround (suspend-lambda bodies merged into one class) names: the
// chats' timeline items, the call session's state, the preferences its edits write, and the call
// log and swipe models its bodies work on.

/** A chat's timeline item as the item mapper gives it: its id, null where the item did not map. */
class PushToken(@JvmField val tokenId: String?)

fun interface TimelineItemMapper {
    fun map(item: s7): PushToken
}

/** The mapped items of a chat's timeline. */
class TimelineItems {
    @JvmField val items = ArrayList<PushToken>()
}

/** A call session's state: the room it is in, whether it is connecting, and the error that ended it. */
data class CallSessionState(val roomId: String?, val connecting: Boolean, val error: Throwable?) {
    companion object {
        /** A copy whose fields in [mask] take the given values: bit 1 roomId, bit 2 connecting, bit 4 error. */
        @JvmStatic
        fun `copy$default`(value: CallSessionState, roomId: String?, connecting: Boolean, error: Throwable?, mask: Int) =
            value.copy(
                roomId = if (mask and 1 != 0) roomId else value.roomId,
                connecting = if (mask and 2 != 0) connecting else value.connecting,
                error = if (mask and 4 != 0) error else value.error,
            )
    }
}

/** The keys its edits write the call's type, outcome and direction under (values are the constants' names). */
object CallTypeKeys {
    @JvmField val TYPE_KEY = Key2("call_type")
    @JvmField val OUTCOME_KEY = Key2("call_outcome")
    @JvmField val DIRECTION_KEY = Key2("call_direction")
}

/** The key the session store keeps the sealed session under (SessionStore.SESSION_KEY). */
object SessionKeys {
    @JvmField val SESSION_KEY = Key2(SessionStore.SESSION_KEY.name)
}

/** A call's type, outcome and direction, as its edit stores them. */
class CallTypeHolder(@JvmField val type: CallType, @JvmField val outcome: CallStatus, @JvmField val direction: CallDirection)

/** Marker values compared by identity. */
object Sentinels {
    /** The key set that stands for all keys. */
    @JvmField val NONE: Set<String> = LinkedHashSet()
}

/** The call log as it is read from [file] (call-log.json) for [owner]: the merged list, and the signal its reading completes. */
class CallLogLoader(
    @JvmField val file: File?,
    @JvmField val owner: String,
    @JvmField val clock: ArrayProvider,
    @JvmField val recentCalls: StateFlowRef<List<CallLogEntry>>,
    @JvmField val loadedSignal: LoadSignal,
)

/** A signal waiters wait on, completed once. */
@OptIn(InternalForInheritanceCoroutinesApi::class)
interface Signal : CompletableDeferred<Any?>

/** The call log's signal that its file has been read. */
@OptIn(InternalForInheritanceCoroutinesApi::class)
class LoadSignal : Signal, CompletableDeferred<Any?> by CompletableDeferred()

/** Where the call records are kept. */
fun interface CallRepository {
    fun insert(record: CallRecord)
}

/** Keeps a call's record up to date: one update at a time, its job kept in [job]. */
abstract class CallRecordUpdater {
    @JvmField val job = AtomicReference<Job?>()

    /** Writes the call's record once. */
    abstract suspend fun update()
}

/** An update of a call's record: the update before it ([previous]) is cancelled and waited for first. */
class RecordUpdateBlock(private val previous: Job?, private val updater: CallRecordUpdater, completion: Any?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        previous?.cancelAndJoin()
        updater.update()
    }
}

/** A state read as a value. */
interface ReadableState : ValueState

/** A state a composable observes. */
interface ObservedState : ReadableState

/** The call screen's model: the swipe of its call card. */
class CallViewModel(@JvmField val swipe: Velocityholder)

/** A swipe: its settled anchor ([state]), the anchor it is at now ([offsetState]) and the fling's velocity. */
class Velocityholder(@JvmField val state: ValueState, @JvmField val offsetState: ValueState, @JvmField val velocity: VelocityState)

fun interface VelocityState {
    fun value(): Float
}

/** Where a swipe rests. */
enum class AnchorState { Settled, StartToEnd, EndToStart }

/** A state that may carry a rank. */
interface RankState

class Ranked(@JvmField val rank: Int) : RankState

/** The call UI's mode while a call is active. */
object ActiveMode

/** The LiveKit JWT service could not be reached. */
class JwtUnreachableException(message: String, cause: Throwable) : IOException(message, cause)

/** File reading and deleting (kotlin.io's) for Java callers. */
object FileUtils {
    @JvmStatic fun readText(file: File) = file.readText()

    @JvmStatic fun deleteRecursively(file: File) = file.deleteRecursively()
}

/** Reading a whole Reader (kotlin.io's readText) for Java callers. */
object TextKt {
    @JvmStatic fun readText(reader: Reader) = reader.readText()
}
