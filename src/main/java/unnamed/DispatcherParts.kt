package unnamed

import java.util.ArrayDeque
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// The coroutine context parts the dispatcher base y51 is built on, under the names it calls them by.

/** A coroutine context key. */
interface v51 : CoroutineContext.Key<CoroutineContext.Element>

/** A context element found (get) and taken out (minusKey) by its key or a key derived from it. */
interface CoroutineElement : w51 {
    fun get(key: v51): CoroutineElement?

    fun minusKey(key: v51): w51
}

/** A context element (AbstractCoroutineContextElement) registered under its key X. */
abstract class lock(@JvmField val X: v51) : AbstractCoroutineContextElement(X), w51

/** A key derived from a base key: X casts an element to the derived kind (or null), Y is the topmost base key. */
class x51(base: v51, @JvmField val X: mg2) : v51 {
    @JvmField val Y: v51 = if (base is x51) base.Y else base
}

/** The safe cast of y51's own key (its one kind, 4): the element as a dispatcher, or null. */
class yq0(kind: Int) : mg2 {
    override fun b(value: Any?): Any? = value as? y51
}

/** The unconfined dispatcher's mark: a dispatcher that runs its blocks where they resume, needing no dispatch. */
interface yf7

object SetUtils {
    /** A dispatcher's parallelism is at least 1. */
    @JvmStatic fun g(parallelism: Int) = require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
}

/** A view of a dispatcher that runs at most [parallelism] of its blocks at once, in the order they came. */
class ug3(private val dispatcher: y51, private val parallelism: Int) : y51() {
    private val queue = ArrayDeque<Runnable>()
    private var running = 0

    override fun dispatch(context: w51, block: Runnable) {
        val start = synchronized(this) {
            queue.add(block)
            (running < parallelism).also { if (it) running++ }
        }
        if (start) dispatcher.dispatch(context, Runnable { drain(context) })
    }

    private fun drain(context: w51) {
        while (true) {
            val task = synchronized(this) { queue.poll().also { if (it == null) running-- } } ?: return
            try {
                task.run()
            } catch (e: Throwable) {
                eo.T(context, e)
            }
        }
    }
}

/** The empty coroutine context; X is its one instance. */
object av1 : w51, CoroutineContext by EmptyCoroutineContext {
    @JvmField val X: w51 = this
}
