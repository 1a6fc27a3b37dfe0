/*
 * Runs one task, selected by kind, against the shared IdDispatcher: starting, closing the session,
 * pending checks, rejoin, event collection, and delayed idle, reset and timeout actions. The
 * delayed branches recheck dispatcher state after waking, so their action is skipped if the state
 * has changed in the meantime.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal class SyncPoller(
    private val syncer: IdDispatcher,
    private val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                // Kind 0 starts fresh only from InitialState; otherwise it emits ConnectAction.
                if (syncer.state().equals(InitialState)) {
                    syncer.startFirst()
                } else {
                    syncer.emit(ConnectAction)
                }
            }

            1 -> syncer.startSecond()
            2 -> {
                delay(2_000)
                syncer.matrixSession.close()
            }

            3 -> syncer.checkPending(runProgress = false)
            4 -> syncer.checkPending(runProgress = true)
            5 -> {
                delay(2_000)
                // pendingJob is cleared before the check, so it is cleared even when no IdleAction
                // follows.
                syncer.pendingJob = null
                if (syncer.state() is ActiveState || syncer.members.isNotEmpty()) {
                    return
                }
                syncer.emit(IdleAction)
            }

            6 -> {
                val rejoinState = syncer.rejoinState
                if (rejoinState != null) {
                    // The rejoin call runs on the io context.
                    withContext(WorkContexts.io) { rejoinState.rejoin() }
                }
            }

            7 -> {
                delay(5_000)
                // After 5 seconds, the reset happens only if the dispatcher is still in
                // InitialState and not closed.
                if (syncer.state().equals(InitialState) && !syncer.closed) {
                    syncer.emit(ResetAction)
                }
            }

            8 -> {
                val matrixSession = syncer.matrixSession
                // Suspends until the incoming flow ends, passing each event to onEvent in order.
                flow { emitAll(matrixSession.incoming) }
                    .collect { syncer.onEvent(it) }
            }

            else -> {
                // Any other kind waits 90 seconds and emits TimeoutAction unless the dispatcher
                // has ended or become active.
                delay(90_000)
                if (syncer.ended || syncer.state() is ActiveState) {
                    return
                }
                syncer.emit(TimeoutAction)
            }
        }
    }
}
