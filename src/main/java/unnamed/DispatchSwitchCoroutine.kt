package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MutatePriority as DispatchMode

class DispatchSwitchCoroutine(private val engine: DispatchEngine, private val dispatchMode: Int) : suspend (CoroutineScope) -> Unit {

    /** As ActionTask (kind 7) builds it: the engine as the collector it holds it as, no completion. */
    constructor(engine: FlowCollector<*>, completion: Any?, dispatchMode: Int) : this(engine as DispatchEngine, dispatchMode)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Only 0 selects Default; every other value, negatives included, selects UserInput.
        when (dispatchMode) {
            0 -> engine.await(DispatchMode.Default)
            else -> engine.await(DispatchMode.UserInput)
        }
    }
}
