package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// What CallEventHandler works with: the call events that wait for their call, the room they name,
// and a move of the call into a group room.

/** A collector of a flow of call events. */
interface EventHandler : FlowCollector<Any?>

/** A call event and when it came. */
class TimedEvent(@JvmField val receivedMs: Long, @JvmField val event: Any?)

/** The call events that came before their call: the oldest are dropped past a bound the caller keeps. */
class BoundedDeque {
    private val items = ArrayDeque<TimedEvent>()
    @JvmField @Volatile var count = 0

    @Synchronized
    fun addLast(event: TimedEvent) {
        items.addLast(event)
        count = items.size
    }

    @Synchronized
    fun removeFirst(): TimedEvent = items.removeFirst().also { count = items.size }

    /** Takes out the events that [belongs] picks, in their order. */
    @Synchronized
    fun takeAll(belongs: (TimedEvent) -> Boolean): List<TimedEvent> = items.filter(belongs).also { items.removeAll(it); count = items.size }
}

/** The room a call event's content names. */
class RoomRef(@JvmField val roomId: String)

object RoomIdParser {
    @JvmStatic
    fun parse(content: String): RoomRef? = stringOrNull(parseJsonObject(content)?.get("room_id"))?.let(::RoomRef)
}

/** Why a move of the call was not followed. */
class HandOverRejected(@JvmField val reason: String)

/** The group room a call moved into, the servers to join it through, and whether it is a video call. */
class HandOverTarget(@JvmField val newRoomId: String, @JvmField val servers: List<*>, @JvmField val video: Boolean)

object CallMoveSupport {
    @JvmField val ROOM_PATTERN = IdPattern("![^:]+:.+")

    /** A server name: a host name or address with an optional port. */
    @JvmField val SERVER_NAMES = IdPattern("(\\[[0-9A-Fa-f:.]+]|[A-Za-z0-9.-]+)(:[0-9]{1,5})?")
}

/** The move of the call (kind 17): the controller follows it into the group room. */
class SuspendTask(
    private val controller: CallController, private val active: ActiveCall, private val target: HandOverTarget, completion: Any?, private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = controller.followInto(active, target)
}

/** Where the outcome of registering a call with the system's Telecom service is posted. */
fun interface CallEventSink {
    fun post(event: Any?)
}

/** The system registered the call. */
class SuccessEvent

/** What a call registered with Telecom waits on; completed when the registration fails. */
class CallResources(
    @JvmField val first: kotlinx.coroutines.CompletableDeferred<Any?>,
    @JvmField val second: kotlinx.coroutines.CompletableDeferred<Any?>,
    @JvmField val third: kotlinx.coroutines.CompletableDeferred<Any?>,
)
