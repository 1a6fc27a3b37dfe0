// A fragment of Compose's pointer input (PointerEventPass, AwaitPointerEventScope, PointerEvent,
// PointerInputChange): the shapes the gesture code of the tree waits on.
package unnamed

enum class PointerPass { Initial, Main, Final }

/**
 * One pointer's change in an event: whether it is down now and was down before, where it is
 * (x and y as float bits, high and low) and the pointer's type (1: touch); a handler that uses it
 * consumes it.
 */
class PointerChange(val id: Long, val pressed: Boolean, val previousPressed: Boolean, val position: Long = 0L, val type: Int = 1) {
    private var consumed = false

    fun consume() { consumed = true }

    fun isConsumed() = consumed
}

typealias PointerChangeData = PointerChange

/** A pointer event: its changes and its type's bits. */
class PointerEvent(val changes: List<PointerChange>, val type: Int)

/** Where a gesture waits for the next pointer event in a pass. */
interface PointerScope {
    suspend fun awaitEvent(pass: PointerPass): PointerEvent

    /** The node the gesture runs on. */
    val node: Node

    /** How far outside the node a touch still counts: width and height, high and low 32 bits. */
    fun touchPadding(): Long

    /** A node's size: width and height, high and low 32 bits. */
    class Node(val size: Long)
}

/** The scope of CallMembershipSync's pointer tracking. */
typealias PointerEventScope = PointerScope

/** The pointer went down in this change. */
fun isPressChange(change: PointerChange): Boolean = change.pressed && !change.previousPressed

/** The pointer went up in this change. */
fun changedToUp(change: PointerChange): Boolean = !change.pressed && change.previousPressed

/** The change is outside size, widened by padding on each side. */
fun isOutOfBounds(change: PointerChange, size: Long, padding: Long): Boolean {
    val x = Float.fromBits((change.position ushr 32).toInt())
    val y = Float.fromBits(change.position.toInt())
    val padX = (padding ushr 32).toInt()
    val padY = padding.toInt()
    return x < -padX || x > (size ushr 32).toInt() + padX || y < -padY || y > size.toInt() + padY
}

/** The pointer id is not down in event. */
fun isPointerUp(event: PointerEvent, id: Long): Boolean = event.changes.firstOrNull { sameId(it.id, id) }?.pressed != true

fun sameId(a: Long, b: Long): Boolean = a == b
