/*
 * Returns a suspending block that, when launched in a coroutine scope, passes all seven arguments
 * unchanged to this repository's execute.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

public fun Repository.executeTask(
    state: MutableValue,
    source: UpdateSource,
    pendingState: MutableValue,
    errorState: MutableValue,
    text: String,
    sink: UpdateSink,
    resultState: MutableValue,
): suspend CoroutineScope.() -> Unit = {
    execute(state, source, pendingState, errorState, text, sink, resultState)
}
