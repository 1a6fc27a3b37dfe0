// Compose's long-press wait as ContentLoader names it (AwaitPointerEventScope, PointerEventPass,
// awaitFirstDown, waitForUpOrCancellation, withTimeout and its PointerEventTimeoutCancellationException),
// over the tree's PointerScope.
package unnamed

import android.view.ViewConfiguration
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import java.util.concurrent.CancellationException

typealias ru6 = PointerScope

typealias u35 = PointerPass

/** What a press that outlasts the long-press timeout runs. */
typealias g97 = suspend () -> Unit

/** The pointer scope's view configuration. */
object PressTimeouts {
    /** The long-press timeout in milliseconds. */
    fun b(): Long = ViewConfiguration.getLongPressTimeout().toLong()
}

fun PointerScope.d() = PressTimeouts

/** Runs block within timeMillis; a wait that outlasts it throws v35. */
suspend fun PointerScope.f(timeMillis: Long, block: nb): Any? =
    try {
        withTimeout(timeMillis) { block.run(this@f) }
    } catch (e: TimeoutCancellationException) {
        throw v35(timeMillis)
    }

/** A pointer wait that ran out of time. */
class v35(timeMillis: Long) : CancellationException("Timed out waiting for $timeMillis ms")

/** The pointer's type (Compose's PointerType: 1 touch, 2 mouse, 3 stylus, 4 eraser). */
val PointerChange.i: Int get() = type

fun PointerChange.a() = consume()

fun MutableValue.i(value: Any?) {
    this.value = value
}

object sw6 {
    /** awaitFirstDown: the change of the first pointer to go down. */
    suspend fun b(scope: PointerScope, defaults: Int): PointerChange = awaitFirstPress(scope)

    /** waitForUpOrCancellation: the change once every pointer is up, or null when one is consumed or leaves the node. */
    suspend fun j(scope: PointerScope, pass: PointerPass): PointerChange? {
        while (true) {
            val changes = scope.awaitEvent(pass).changes
            if (changes.all { changedToUp(it) }) return changes[0]
            if (changes.any { it.isConsumed() || isOutOfBounds(it, scope.node.size, scope.touchPadding()) }) return null
        }
    }
}

/** ContentLoader's wait within the long-press timeout: the pointer goes up or the press is cancelled. */
class nb(private val pass: PointerPass, continuation: Any?, variant: Int) {
    suspend fun run(scope: PointerScope): PointerChange? = sw6.j(scope, pass)
}

/** ContentLoader's long press: marks the press active, then runs block. */
class p(private val active: MutableValue, private val block: g97, continuation: Any?, variant: Int) : SuspendRun() {
    override suspend fun run(arg: Any?): Any? {
        active.i(true)
        return block()
    }
}
