/*
 * keeps our call membership state event in a room alive and withdraws it on leave. join asks the
 * server whether delayed events work, schedules a delayed leave, sends the membership and starts
 * two loops: one restarts the delayed leave and one renews the membership. onMembershipEvents
 * watches the events under our state key: it takes the server timestamp of our own event and arms
 * a rejoin, then rejoins once a non-parsing event replaces ours. The token, the event id, state
 * and the flags are shared by all paths. leave stops both loops and either fires the delayed leave
 * or sends an empty event.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * keeps our m.call membership event in a room, backed by an MSC4140 delayed leave event when the
 * server supports it.
 */
class KgCallMembership(
    private var state: CallMemberContent,
    private val room: CallRoom,
    private val client: DelayedEvents,
    private val scope: CoroutineScope,
) {
    /**
     * gives the times kept in lastDelayRefresh and passed to renewed.
     */
    private val clock: () -> Long = { System.currentTimeMillis() }

    private var joinEventId: String? = null
    private var joined = false
    private var delayedLeaveSupported = false
    private var delayedLeaveToken: String? = null
    private var renewJob: Job? = null
    private var leaveJob: Job? = null
    /**
     * time of the last successful schedule or restart; restartDelayedLeave measures from it
     * whether the leave may have fired.
     */
    private var lastDelayRefresh = 0L
    private var rejoining = false
    /**
     * set once our own sent event is seen in the room; only then can a replacing event start a
     * rejoin.
     */
    private var membershipLost = false

    private val callKey get() = "_${state.userId}_${state.deviceId}_m.call"

    suspend fun join() {
        delayedLeaveSupported = client.isSupported()
        if (delayedLeaveSupported) {
            scheduleDelayedLeave()
        } else {
            Log.w(TAG, "no MSC4140 on the server, joining without a delayed leave")
        }
        // the delayed leave is scheduled before this send, so a leave already exists when the
        // membership appears.
        joinEventId = room.sendCallMember(callKey, state.toJson())
        joined = true
        // restart the delayed leave right after the membership was sent.
        if (delayedLeaveToken != null) restartDelayedLeave()
        if (delayedLeaveSupported) {
            renewJob?.cancel()
            renewJob = scope.launch {
                while (true) {
                    // every 9,000 ms, half the 18,000 ms leave timeout, so each restart lands well
                    // before the server would fire it.
                    delay(DELAYED_LEAVE_TIMEOUT_MS / 2)
                    restartDelayedLeave()
                }
            }
        }
        leaveJob?.cancel()
        leaveJob = scope.launch {
            while (true) {
                // every 7,200,000 ms, half the membership expiry.
                delay(MEMBERSHIP_EXPIRES_MS / 2)
                renew()
            }
        }
    }

    /** sends our membership again after it was replaced by an empty event. */
    suspend fun rejoin() {
        if (!joined || rejoining) return
        rejoining = true
        try {
            if (delayedLeaveSupported) {
                // the old token is dropped so a new delayed leave is scheduled for the new event.
                delayedLeaveToken = null
                scheduleDelayedLeave()
            }
            // with createdTs cleared, renew does nothing until onMembershipEvents takes the new
            // event's server timestamp.
            state = state.copy(createdTs = null, expiresMs = MEMBERSHIP_EXPIRES_MS)
            runCatching { room.sendCallMember(callKey, state.toJson()) }
                .onSuccess { joinEventId = it }
                .onFailure { Log.w(TAG, "re-joining failed: " + it.javaClass.simpleName) }
        } finally {
            rejoining = false
        }
    }

    suspend fun renew() {
        val createdTs = state.createdTs
        // createdTs only comes from onMembershipEvents, so renew is a no-op until our event has
        // been seen.
        if (!joined || createdTs == null) return
        // covers an earlier schedule that left no token.
        if (delayedLeaveSupported && delayedLeaveToken == null) scheduleDelayedLeave()
        val renewed = state.renewed(clock(), createdTs)
        runCatching { room.sendCallMember(callKey, renewed.toJson()) }
            .onSuccess {
                joinEventId = it
                // state changes only after a successful send, so a failed renew keeps the old
                // content.
                state = renewed
            }
            .onFailure { Log.w(TAG, "renewing the membership failed: " + it.javaClass.simpleName) }
    }

    suspend fun restartDelayedLeave() {
        val prev = delayedLeaveToken ?: return
        try {
            client.update(DelayAction.Restart, prev, RESTART_TIMEOUT_MS)
            lastDelayRefresh = clock()
            return
        } catch (e: DelayNotFoundException) {
            // the server no longer knows the delayed leave: schedule a new one and check our membership.
            delayedLeaveToken = null
            scheduleDelayedLeave()
        } catch (e: DelayedEventException) {
            // e.g. last refresh at 0 and a failure at 18,000 or later means the server timer has
            // probably run out.
            if (clock() >= lastDelayRefresh + DELAYED_LEAVE_TIMEOUT_MS) {
                Log.w(TAG, "delayed leave probably fired")
            }
            return
        }
        // reached only after a not-found restart, to check whether our event was replaced.
        val events = runCatching { room.callMembers() }.getOrNull()
        if (events != null) onMembershipEvents(events)
    }

    private suspend fun scheduleDelayedLeave() {
        var timeout = DELAYED_LEAVE_TIMEOUT_MS
        // at most two tries: 18,000 ms first, then the server's maximum capped at 18,000 ms.
        repeat(2) {
            try {
                delayedLeaveToken = client.scheduleLeave(state.roomId, callKey, timeout)
                lastDelayRefresh = clock()
                return
            } catch (e: MaxDelayExceededException) {
                // try again within the maximum delay the server allows.
                val max = e.maxDelay
                // e.g. a maximum of 10,000 retries with 10,000; a maximum of 0 or less stops with
                // no new token.
                val next = if (max <= 0L) null else minOf(DELAYED_LEAVE_TIMEOUT_MS, max)
                if (next == null) return
                timeout = next
            } catch (e: DelayedEventException) {
                Log.w(TAG, "scheduling the delayed leave failed: " + e.message)
                return
            }
        }
    }

    suspend fun updateIntent(optimistic: CallIntent) {
        if (state.intent == optimistic) return
        val updated = state.copy(intent = optimistic)
        state = updated
        val createdTs = updated.createdTs
        // when not joined or createdTs is unknown, only the local intent changes and goes out with
        // the next send.
        if (!joined || createdTs == null) return
        state = updated.renewed(clock(), createdTs)
        runCatching { room.sendCallMember(callKey, state.toJson()) }
            .onSuccess { joinEventId = it }
            .onFailure { Log.w(TAG, "intent update failed: " + it.javaClass.simpleName) }
    }

    val membershipEventId: String? get() = joinEventId

    suspend fun updateCallType(type: CallType) = updateIntent(type)

    fun updateMembers(members: List<CallMemberEvent>) = onMembershipEvents(members)

    /** withdraws our membership: the delayed leave is sent now, or an empty event replaces ours. */
    suspend fun leave() {
        if (!joined) return
        joined = false
        renewJob?.cancel()
        leaveJob?.cancel()
        val token = delayedLeaveToken
        delayedLeaveToken = null
        // when the server sends the delayed leave now, no empty event is needed; otherwise "{}"
        // replaces our membership.
        if (token != null && runCatching { client.update(DelayAction.Send, token, RESTART_TIMEOUT_MS) }.isSuccess) return
        runCatching { room.sendCallMember(callKey, "{}") }
            .onFailure { Log.w(TAG, "leaving failed: " + it.javaClass.simpleName) }
    }

    /** judges our membership by the event under our own state key. */
    fun onMembershipEvents(events: List<CallMemberEvent>) {
        // only the first event with our state key is judged.
        val mine = events.firstOrNull { it.stateKey == callKey } ?: return
        val eventId = joinEventId
        if (eventId != null && mine.eventId == eventId) {
            membershipLost = true
            if (state.createdTs == null) {
                val ts = mine.originServerTs
                if (ts != null) {
                    // take the server's timestamp of our own event.
                    state = state.copy(createdTs = ts)
                }
            }
        } else if (joined && membershipLost && !rejoining &&
            parseCallContent(mine) == null
        ) {
            // our event was replaced by an empty one: join again.
            membershipLost = false
            // rejoin suspends, so it is launched in scope.
            scope.launch { rejoin() }
        }
    }

    companion object {
        const val TAG = "KgCallMembership"
        /**
         * 18 seconds; the restart timeout is 2 seconds and the membership expires after 4 hours.
         */
        const val DELAYED_LEAVE_TIMEOUT_MS = 18_000L
        const val RESTART_TIMEOUT_MS = 2_000L
        const val MEMBERSHIP_EXPIRES_MS = 14_400_000L
    }
}
