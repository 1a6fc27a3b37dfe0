package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

// The state machine SyncPoller drives: its states, the actions it is sent, and what it holds.

/** The state before the first connection. */
object InitialState

object ConnectAction

object IdleAction

object ResetAction

object TimeoutAction

object WorkContexts {
    val io: CoroutineContext = Dispatchers.IO
}

/** The role SyncPoller's jobs act on; [state] is InitialState, an ActiveState or another state. */
internal interface IdDispatcher {
    val matrixSession: Session
    var pendingJob: Job?
    val members: Collection<String>
    val rejoinState: Rejoin?
    val closed: Boolean
    val ended: Boolean

    fun state(): Any

    suspend fun emit(action: Any)

    suspend fun startFirst()

    suspend fun startSecond()

    suspend fun checkPending(runProgress: Boolean)

    suspend fun onEvent(event: Any)

    /** The connection: its incoming events, and its end. */
    interface Session {
        val incoming: Flow<Any>

        fun close()
    }

    /** What joins again after a lost connection. */
    fun interface Rejoin {
        suspend fun rejoin()
    }
}
