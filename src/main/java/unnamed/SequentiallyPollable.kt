package unnamed

/** A source polled for events in turn: its current snapshot, and the next events for a collector. */
interface SequentiallyPollable {
    fun snapshot(): Any?

    suspend fun fetchEvents(callback: EventCollector): Any?
}
