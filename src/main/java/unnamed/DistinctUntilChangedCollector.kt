package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DistinctUntilChangedCollector private constructor(
    private val mode: Int,
    private val downstream: FlowCollector<Any?>,
    private val state: Parameter,
) : FlowCollector<Any?> {

    constructor(flow: Flow<*>, state: Parameter, downstream: FlowCollector<Any?>) : this(mode = 0, downstream, state)

    constructor(downstream: FlowCollector<Any?>, state: Parameter) : this(mode = 1, downstream, state)

    override suspend fun emit(value: Any?) {
        // Mode 0 drops a value equal to the last one; the NULL_SYMBOL sentinel lets the first value
        // through even when it is null.
        if (mode == 0) {
            val previous = state.value
            if (previous === BaseEncoder.NULL_SYMBOL) {
                // null state
            } else if (previous == value) {
                return
            }
            state.value = value
            downstream.emit(value)
        } else {
            // Mode 1 stores a downstream failure in state before rethrowing it.
            try {
                downstream.emit(value)
            } catch (cause: Throwable) {
                state.value = cause
                throw cause
            }
        }
    }
}
