package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope

/** kotlinx.coroutines' coroutineScope and Channel under the names their Kotlin callers use. */
object CoroutineHelpers {
    /** Runs block, a suspend lambda on a CoroutineScope, in a new scope and waits for its children. */
    @Suppress("UNCHECKED_CAST")
    suspend fun runScoped(block: Any): Any? = coroutineScope(block as suspend CoroutineScope.() -> Any?)

    /** Channel(capacity); defaults marks the overflow policy and the undelivered handler as left out. */
    fun newChannel(capacity: Int, defaults: Int, onUndelivered: ((Any?) -> Unit)?): Channel<Any?> =
        Channel(capacity, onUndeliveredElement = onUndelivered)
}
