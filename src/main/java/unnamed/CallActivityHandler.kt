/*
 * A single flow collector that handles each emitted value according to the integer kind fixed when
 * it is built. Each branch casts target, and usually the value, to the types that kind expects, so
 * a mismatched kind, target or value fails with a ClassCastException. Any kind outside 0 to 14
 * goes to fetchMissing. The secondary constructor picks kind 15 with a RecordCache so that this
 * path is used.
 */
package unnamed

import android.os.Build
import android.os.PowerManager
import android.view.View
import ms.ct.kilogram.features.call.CallActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Flow collector whose behaviour is selected by [kind]; [target] is the object it acts on. */
class CallActivityHandler(
    val kind: Int,
    val target: Any?,
) : FlowCollector<Any?> {

    /**
     * Kind 15 matches no explicit branch, so every emission reaches the else branch and
     * fetchMissing.
     */
    constructor(cache: RecordCache, scope: OwnerScope) : this(15, cache)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val act = target as ClientFactory
                // startStylusHandwriting is only available from API 34, so on older devices the
                // emission does nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    act.inputMethodManager().startStylusHandwriting(act.view as View)
                }
            }
            1 -> {
                val a = target as InputViewModel
                // Clears the previous message before launching a task with the emitted string;
                // kind 10 does the same for a different view model type and passes 12 instead of
                // 3.
                a.state.message.value = null
                a.launchTask(LaunchBlock(a, value as String, null, 3))
            }
            2 -> keepProximityLock(value, target)
            3 -> {
                val received = value
                // The target may be null, in which case the safe calls skip both listeners; any
                // other event type is ignored.
                val s = target as EventCallbacks?
                if (received is MessageEvent) {
                    (s?.messageListener as MessageListener?)?.onMessage(received.message)
                } else if (received is CallInfo) {
                    (s?.callListener as CallListener?)?.onCall(received.roomId, received.video)
                }
            }
            4 -> (target as ChangeListener).onChanged()
            5 -> {
                val s = target as Flow
                // Restarts only when the worker is not already in ActiveState, so repeated
                // emissions do not restart a running worker.
                if (s.worker.currentState() !is ActiveState) s.restart(true)
            }
            6 -> {
                val a = target as Wrapper
                runOn(a.host, Action(6, a))
            }
            // A null value is replaced by Sentinels.NULL before it is sent to the channel.
            7 -> with(target as ChannelBackedDeferred) { channel.send(value ?: Sentinels.NULL) }
            8 -> with(target as Slider) { position.update((value as Number).toFloat()) }
            9 -> {
                val maxAge = (value as Number).toLong()
                val room = target as io.livekit.android.room.a
                // Takes both locks, always in this order, then drops the oldest entries while
                // lastTime exceeds firstTime plus maxAge. For example, with firstTime 100,
                // lastTime 250 and maxAge 100, 250 > 200, so it drops and checks again.
                synchronized(room.F) {
                    val buffer = room.H
                    synchronized(buffer) {
                        while (!buffer.entries.isEmpty() && buffer.lastTime > buffer.firstTime + maxAge) {
                            buffer.dropOldest()
                        }
                    }
                }
            }
            10 -> {
                val a = target as SubmitViewModel
                a.state.message.value = null
                a.launchTask(LaunchBlock(a, value as String, null, 12))
            }
            11 -> {
                val ctl = target as StateHolder
                // Toggle and value events change the state and trigger a change. A target event
                // schedules a refresh only if the facet is still referenced and knows that target
                // id. Other events are ignored.
                when (val event = value) {
                    is ToggleEvent -> {
                        ctl.disabled = !event.enabled
                        ctl.changes.trigger(Unit)
                    }
                    is ValueEvent -> {
                        ctl.current = event.value
                        ctl.changes.trigger(Unit)
                    }
                    is TargetEvent -> {
                        val facet = ctl.facetRef.get()
                        if (facet != null && facet.targets()[event.target.id] != null) {
                            facet.client.schedule(FacetRefresh(facet), facet.key)
                        }
                    }
                }
            }
            12 -> onActiveChanged(value as Boolean)
            13 -> with(target as Counter) {
                val event = value
                // Starts and enters add one and releases, exits and cancels subtract one, so the
                // count stays balanced only if each start has exactly one matching end.
                when (event) {
                    is PressStarted,
                    is HoverEntered -> setCount(count() + 1)
                    is PressReleased,
                    is HoverExited,
                    is PressCancelled -> setCount(count() - 1)
                }
            }
            14 -> {
                val pair = value as Pair2<*, *>
                val enabled = pair.first as Boolean
                val types = pair.second as CallTypeHolder
                val control = target as SessionMediaManager
                val registry = control.registry
                // The entries are copied under the lock so that the loop is not affected by the
                // removals in branch 2.
                val entries = synchronized(registry) {
                    registry.items.values.toList()
                }
                for (entry in entries as List<MediaEntry>) {
                    // Decision ordinal 0 stops the entry, 1 reports Result(true), and 2 removes it
                    // before reporting Result(false); any other ordinal leaves it alone.
                    when (MediaPolicy.decide(entry.type, entry.source, false, enabled, types).ordinal) {
                        0 -> control.stop(entry, false)
                        1 -> control.update(entry.id, Result(true))
                        2 -> {
                            control.registry.remove(entry.id)
                            control.update(entry.id, Result(false))
                        }
                    }
                }
            }
            else -> fetchMissing(value as Set<String>)
        }
    }

    /** Fetches the records for the ids that are not cached yet and adds each one found. */
    suspend fun fetchMissing(ids: Set<String>) {
        val cache = target as RecordCache
        val entries = cache.entries
        // Only ids that are not yet cached are fetched. For example, ids {a, b, c} with {b} cached
        // fetches a and c.
        for (id in ids - entries.value.keys) {
            // A failed or null fetch skips that id, leaving it uncached.
            val record = runCatching { cache.source.fetch(id) as Record? }.getOrNull() ?: continue
            // Each record is added as soon as it is found, not in one batch at the end.
            entries.update { it + (id to record) }
        }
    }

    suspend fun onActiveChanged(active: Boolean) {
        val manager = target as LoungeRoomManager
        val current = manager.state.value
        // Connects only when activating while Ready with no session. Deactivating clears the
        // members and resets lastActivityAt.
        if (active && current is ReadyState && current.session == null) {
            manager.connect()
        }
        if (!active) {
            manager.members.value = emptyList()
            manager.lastActivityAt = 0L
        }
    }
}
