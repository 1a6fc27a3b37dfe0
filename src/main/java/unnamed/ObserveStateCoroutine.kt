/*
 * Waits on the manager's channel for a session start, forwards the observed states that follow to
 * an observer until a failure arrives, then reports that failure and waits for the next session;
 * the state var is shared by the outer loop and the observer block.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class ObserveStateCoroutine(
    private val manager: StateManager,
) {

    suspend fun collectAll(scope: CoroutineScope) {
        while (scope.isActive) {
            var state: StateEvent? = manager.channel?.receive()
            val started = state
            if (started !is SessionStarted) continue
            manager.onSessionStarted(started)
            try {
                manager.launchObserver {
                    // Forward observed states until a terminal state arrives.
                    while (true) {
                        // The first pass holds the SessionStarted, which is neither forwarded nor
                        // terminal, so it only reads the next event.
                        val current = state
                        if (current is Failure || current is FailureOf) break
                        if (current is ObservedState) onEvent(current)
                        state = manager.channel?.receive()
                    }
                }
                when (val end = state) {
                    is Failure -> manager.onFailure(end)
                    is FailureOf -> manager.onFailureOf()
                    else -> Unit
                }
            } catch (e: CancellationException) {
                manager.onFailureOf()
            }
        }
    }
}
