// The library's timeline: its configuration, its changes (TimelineDiff) and the listener of them.
package unnamed

import org.gallarel.rustcomponents.sdk.s7

/** Which events a timeline shows: the live room (not a thread), all events, dividers, receipts. */
class TimelineConfig(
    @JvmField val focus: LiveFocus,
    @JvmField val filter: TimelineEventFilter,
    @JvmField val internalIdPrefix: String?,
    @JvmField val dateDividerMode: DateDividers,
    @JvmField val trackReadReceipts: ReadReceiptTracking,
    @JvmField val reportUtds: Boolean,
)

class LiveFocus(@JvmField val hideThreadedEvents: Boolean)

sealed class TimelineEventFilter {
    object All : TimelineEventFilter()
}

enum class DateDividers { DAILY, MONTHLY }

enum class ReadReceiptTracking { ALL_EVENTS, MESSAGE_LIKE_EVENTS, DISABLED }

/** One change to a timeline's items. */
sealed class TimelineDiff {
    class Append(@JvmField val values: List<s7>) : TimelineDiff()
    class PushFront(@JvmField val value: s7) : TimelineDiff()
    class PushBack(@JvmField val value: s7) : TimelineDiff()
    class Set(val index: UInt, @JvmField val value: s7) : TimelineDiff()
    class Remove(val index: UInt) : TimelineDiff()
    class Reset(@JvmField val values: List<s7>) : TimelineDiff()
}

/** Hears of a timeline's changes (Timeline.addListener). */
fun interface hx5 {
    fun onUpdate(diff: List<TimelineDiff>)
}

/** The future functions of opening a timeline: free, and lift to the timeline. */
object TimelineFutureOps {
    @JvmField val free = FfiCallbacks.freePointer

    @JvmField val lift: (Any?) -> Any? = { handle -> org.gallarel.rustcomponents.sdk.Timeline(handle as Long) }
}
