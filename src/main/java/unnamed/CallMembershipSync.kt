package unnamed

import kotlin.jvm.internal.Ref

/**
 * Follows pointer events until the gesture ends, keeping [released] on the latest change
 * of the tracked pointer. [cancelled] is set when an event of type 2 arrives.
 */
suspend fun PointerEventScope.trackPointerUntilUp(
    cancelled: Ref.BooleanRef,
    tracked: Ref.ObjectRef<PointerChange>,
    released: Ref.ObjectRef<PointerChange?>
) {
    var done = false
    while (!done) {
        val event = awaitEvent(PointerPass.Main)
        if (event.changes.all { changedToUp(it) }) done = true
        // Tracking also ends when any change is consumed or leaves the node bounds widened by the
        // touch padding.
        if (event.changes.any { it.isConsumed() || isOutOfBounds(it, node.size, touchPadding()) }) done = true
        if (event.type == 2) {
            cancelled.element = true
            done = true
        }
        // The Final pass is awaited on every loop, so consumption by other handlers in that pass
        // also ends tracking.
        val finalEvent = awaitEvent(PointerPass.Final)
        if (finalEvent.changes.any { it.isConsumed() }) done = true
        if (isPointerUp(event, tracked.element.id)) {
            // The tracked pointer went up: continue with another pointer that is still down.
            val pressed = event.changes.firstOrNull { it.pressed } ?: return
            tracked.element = pressed
            released.element = pressed
        } else {
            // released becomes null when the tracked pointer is absent from this event.
            released.element = event.changes.firstOrNull { sameId(it.id, tracked.element.id) }
        }
    }
}
