package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomListService

// The parts AsyncCallLambda's kinds reach: the session, room and client controllers, the state holders
// and the small lambdas and collectors its bodies build.

typealias SuspendLambda = SuspendLambdaImpl

/** A suspend block in its JVM form: it takes the continuation. */
typealias SuspendAction = Function1<Any?, Any?>

// kotlinx.coroutines' suspend calls, for frames that hand on their own continuation.

fun Job.join(continuation: Continuation): Any? = (suspend { join() }).startCoroutineUninterceptedOrReturn(continuation)

fun Deferred<*>.await(continuation: Continuation): Any? = (suspend { await() }).startCoroutineUninterceptedOrReturn(continuation)

fun Mutex.lockWith(continuation: Continuation): Any? = (suspend { lock() }).startCoroutineUninterceptedOrReturn(continuation)

@Suppress("UNCHECKED_CAST")
fun Flow<*>.collect(collector: FlowCollector<Any?>, continuation: Continuation): Any? =
    (suspend { (this as Flow<Any?>).collect(collector) }).startCoroutineUninterceptedOrReturn(continuation)

val CallDeclineListenerConverter.INSTANCE: CallDeclineListenerConverter get() = this

val ToDeviceListenerConverter.INSTANCE: ToDeviceListenerConverter get() = this

// Kind 16: a flow collected into a channel flow's scope.

typealias FlowProducerScope = ProducerScope<Any?>

/** Sends each value it collects into [channel]. */
class ChannelCollector(private val channel: FlowProducerScope, kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = channel.send(value)
}

/** Collects [flow] into [scope] (run by withContext in the context asked for). */
class CollectIntoLambda(private val flow: Flow<*>, private val scope: FlowProducerScope, completion: Any?, kind: Int) : TwoArgFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? = flow.collect(ChannelCollector(scope, 2), p2 as Continuation)
}

// Kinds 5 and 6: call declines and to-device messages as a callback flow.

/** A callback flow's scope, into whose channel its listener sends each call decline or to-device message. */
typealias CallbackProducerScope = ProducerScope<Any?>

/** Ends a subscription of the library when its flow closes. */
class TaskCancelLambda(private val task: TaskHandle, kind: Int) : () -> Unit {
    override fun invoke() {
        task.cancel()
    }
}

/** The room whose call declines kind 5 watches. */
class RoomController(@JvmField val room: Room) {
    companion object {
        @JvmStatic fun room(controller: RoomController) = controller.room
    }
}

/** The client whose to-device messages kind 6 watches. */
class ClientController(@JvmField val client: Client) {
    companion object {
        @JvmStatic fun client(controller: ClientController) = controller.client
    }
}

/** The room list service kinds 7 and 10 subscribe rooms with; a session that keeps one is one of these. */
open class ServiceController(@JvmField val service: RoomListService) : SessionHandle {
    companion object {
        @JvmStatic fun service(controller: ServiceController) = controller.service
    }
}

// Kind 0: a LiveKit room's transport, handed two tracks.

/** A track of a call. */
interface TrackHandle

/** The block kind 0 runs on a room's transport, with the two tracks it was given. */
class TransportLambda(@JvmField val first: TrackHandle?, @JvmField val second: TrackHandle?, completion: Any?, kind: Int)

/** A room's transport: runs a block on its connection. */
interface PeerTransport {
    fun run(block: TransportLambda, continuation: Continuation): Any?
}

// Kind 1: a task run in its runner's context.

/** What TaskRunner runs in: its coroutine context, as a state. */
class TaskEnvironment(@JvmField val context: MutableValue)

abstract class TaskRequest(@JvmField val state: Any?) {
    abstract suspend fun run(): Any?
}

class TaskRequestLambda(private val runner: TaskRunner, private val request: TaskRequest, completion: Any?, kind: Int) : TwoArgFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? = (suspend { request.run() }).startCoroutineUninterceptedOrReturn(p2 as Continuation)
}

// Kinds 2, 3, 8 and 9: signing in, restoring and loading a session.

fun interface SessionSink {
    fun accept(session: SessionHandle)
}

/** Emits a result, handing on the caller's continuation. */
fun interface ResultEmitter {
    fun emit(continuation: Continuation, value: Any?): Any?
}

typealias BufferedResultEmitter = ResultEmitter

class AccountRef(@JvmField val id: String?)

/** A session's controller: its state (a SessionState), where a made session goes, where a loaded one is emitted, and its manager. */
class SessionController(
    @JvmField val state: MutableStateFlow<Any?>,
    @JvmField val sink: SessionSink,
    @JvmField val emitter: ResultEmitter,
    @JvmField val manager: SessionManager,
)

/** A session kept between runs. */
interface StoredSession

/** Where the stored session is kept. */
interface SessionStorage {
    fun read(continuation: Continuation): Any?

    fun clear(continuation: Continuation): Any?
}

/** Loads, restores and finishes sessions; restoring holds [mutex]. */
abstract class SessionManager(@JvmField val store: SessionStorage, @JvmField val deviceName: String?) {
    @JvmField val mutex = Mutex()

    abstract fun load(accountId: String?, continuation: Continuation): Any?

    abstract fun restore(stored: StoredSession, continuation: Continuation): Any?

    abstract fun finish(continuation: Continuation): Any?

    companion object {
        /** The session generation, which kind 8 reads before restoring and finishing. */
        @JvmField var generation = 0
    }
}

class JwtCredentials(@JvmField val token: String)

// Kind 4.

interface ProcessorConfig

fun interface EventProcessor {
    fun process(scope: CoroutineScope, config: ProcessorConfig, continuation: Continuation): Any?
}

// Kinds 11, 12 and 13: states fed from flows.

typealias Collectable = Flow<Any?>

/** The input a StateHolder is given. */
interface StateInput

/** Applies each collected value to a holder. */
fun interface StateSnapshot {
    fun apply(holder: StateHolder, value: Any?)
}

class SnapshotCollector(kind: Int, private val snapshot: StateSnapshot, private val holder: StateHolder) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = snapshot.apply(holder, value)
}

/** A source whose values a channel flow produces. */
fun interface ObservedSource {
    fun produce(scope: FlowProducerScope, continuation: Continuation): Any?
}

class SourceFlowLambda(private val source: ObservedSource, kind: Int) : TwoArgFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? = source.produce(p1 as FlowProducerScope, p2 as Continuation)
}

/** Hands each value to a text field's sink. */
class ForwardingCollector(kind: Int, private val sink: ValueSink, scope: CoroutineScope) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = sink.b(value as l07)
}

// Kinds 14 and 15: media.

/** The media is gone from the server. */
class MediaUnavailableException : Exception()

object MediaErrors {
    @JvmStatic fun isUnavailable(error: Exception) = isGone(error)

    @JvmStatic fun toThrowable(error: Exception, userFacing: Boolean): Throwable = toMediaException(error, userFacing)
}

/** A media item's info, filled in by its parent's loader. */
class MediaInfoModel(@JvmField val info: MutableValue, @JvmField val parent: Parent) {
    interface Parent {
        val mediaLoader: Loader
    }

    fun interface Loader {
        fun fetchInfo(continuation: Continuation): Any?
    }
}

// Kind 17: a payload block run after its amount is read.

fun interface PayloadHandler {
    fun handle(second: Any?, third: Any?, payload: Payload?, amount: Long, continuation: Continuation): Any?
}

class PayloadLambda(@JvmField val firstCapture: PayloadHandler, @JvmField val secondCapture: Any?, @JvmField val thirdCapture: Any?,
                    private val completion: Continuation) {
    @JvmField var payload: Payload? = null
    @JvmField var amount = 0L

    fun invokeSuspend(result: Any?): Any? = firstCapture.handle(secondCapture, thirdCapture, payload, amount, completion)
}

class LongHolder(@JvmField var value: Long)

// Kind 19: a task body between its hooks.

interface HookedTask {
    val beforeHook: SuspendAction?
    val afterHook: SuspendAction?
}

fun interface TaskBody {
    fun run(task: HookedTask, continuation: Continuation): Any?
}

// Kind 20: a value committed under a mutex.

interface Committable

enum class CommitEvents { COMMIT }

fun interface CommitListener {
    fun onEvent(committer: ValueCommitter, event: CommitEvents, tag: Any?)
}

/** Commits [source]'s value and hands it to whoever waits for it. */
class ValueCommitter(@JvmField val source: ObservableState, @JvmField val tag: Any?, @JvmField val listener: CommitListener?) : Committable {
    @JvmField val mutex = Mutex()
    @JvmField var committed: Any? = null
    @JvmField var waiter: CompletableDeferred<Any?>? = null
}
