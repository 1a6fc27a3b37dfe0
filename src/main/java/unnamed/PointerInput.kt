// A fragment of Compose's pointer input (PointerEventPass, AwaitPointerEventScope, PointerEvent,
// PointerInputChange): the shapes the gesture code of the tree waits on.
package unnamed

enum class PointerPass { Initial, Main, Final }

/** One pointer's change in an event: whether it is down now and was down before. */
class PointerChange(val id: Long, val pressed: Boolean, val previousPressed: Boolean)

typealias PointerChangeData = PointerChange

/** A pointer event: its changes and its type's bits. */
class PointerEvent(val changes: List<PointerChange>, val type: Int)

/** Where a gesture waits for the next pointer event in a pass. */
interface PointerScope {
    suspend fun awaitEvent(pass: PointerPass): PointerEvent
}

/** The pointer went down in this change. */
fun isPressChange(change: PointerChange): Boolean = change.pressed && !change.previousPressed
