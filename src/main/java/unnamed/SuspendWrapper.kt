package unnamed

/**
 * Builds the action run against a [TimelineSession]: variant 0 submits the request's content,
 * any other variant enqueues it.
 */
public fun timelineAction(request: TimelineRequest, variant: Int): suspend (TimelineSession) -> Unit =
    when (variant) {
        // The content is read when the action runs, not when built.
        0 -> { session -> session.submit(request.content) }
        else -> { session -> session.enqueue(request.content) }
    }
