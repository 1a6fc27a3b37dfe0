package unnamed

import java.io.File
import kotlinx.coroutines.CoroutineScope

// The call screens' controllers as ActionTask and ForegroundCallWorkaround reach them.

/** A call room's controller: the room it shows, and a refresh of it (ForegroundCallWorkaround kind 2). */
abstract class CallRoomController(@JvmField val roomHolder: CallRoomHolder) {
    abstract fun refresh()
}

/** The room a CallRoomController shows, with the holder of its call controller. */
class CallRoomHolder(@JvmField val controller: CallControllerHolder)

/** Holds the room's call controller while there is one. */
class CallControllerHolder(@JvmField val callController: AbstractCallController?)

/** A call controller, with the store of the call log entries it has yet to write, if it keeps one. */
abstract class AbstractCallController(@JvmField val logStore: PendingLogStore?)

/** Call log entries waiting to be written to [file] (null: not kept), and the scope the writes run in. */
abstract class PendingLogStore(@JvmField val pending: StateFlowRef<List<Any?>>, @JvmField val file: File?, @JvmField val scope: JobScope) {
    /** Writes the pending entries to [file]. */
    abstract suspend fun save(file: File)
}

/** The scope a store's writes run in. */
interface JobScope : CoroutineScope

/** Writes a store's pending entries to its file (ActionTask kind 11, after the entries are cleared). */
class CallLogSaveTask(private val store: PendingLogStore, private val file: File, completion: Any?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = store.save(file)
}

/** When each call participant was last seen active, by participant id (ActionTask kind 12). */
class TimestampMap : LinkedHashMap<String, Long>()

/** A call participant as the call's list shows it: its id and whether it is active. */
class ParticipantState(@JvmField val id: String, @JvmField val active: Boolean)

/** A call session's controller: its state (ForegroundCallWorkaround kind 7 stores an error in it) and the notices it shows. */
class CallSessionController(@JvmField val state: StateFlowRef<Any?>, @JvmField val events: CallSessionEvents)

/** The notices a call session shows: one for each emitted event, each dismissed by its id. */
interface CallSessionEvents {
    fun emit(event: CallEvent)

    fun dismiss(id: String, animate: Boolean)
}

/** A notice to show: who it is about and what it says. */
class CallEvent(val name: String, val text: String)

/** A notice the call screen shows, by id: who it is about and its text (ActionTask kinds 20 and 21). */
abstract class CallNotice(@JvmField val id: String, @JvmField val name: String) {
    abstract fun text(): String
}

/** What ActionTask kind 25 starts again once its dialog closes: a call flow, run as a job in the runner's own scope. */
interface CallFlowRunner {
    fun launch(job: CallFlowJob)

    suspend fun runFlow()
}

class CallFlowJob(private val runner: CallFlowRunner, completion: Any?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = runner.runFlow()
}
