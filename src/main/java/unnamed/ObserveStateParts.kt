package unnamed

import kotlinx.coroutines.channels.ReceiveChannel

// What ObserveStateCoroutine follows: the events of sessions, each observed from its start to its failure.

/** An event on a StateManager's channel. */
interface StateEvent

/** A session has started: its states are observed from here on. */
interface SessionStarted : StateEvent

/** The observed session ended without a cause to report. */
interface FailureOf : StateEvent

/** The role ObserveStateCoroutine drives: it hands over each session's start, states and end. */
interface StateManager {
    val channel: ReceiveChannel<StateEvent>?

    fun onSessionStarted(event: SessionStarted)

    /** Runs [observer] and returns when it does. */
    suspend fun launchObserver(observer: suspend StateManager.() -> Unit)

    fun onEvent(state: ObservedState)

    fun onFailure(failure: Failure)

    fun onFailureOf()
}
