package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * kotlinx.coroutines' MutableStateFlow under the name its callers use. Java callers set the value
 * through updateState or set, with a null expected value.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
open class StateFlowRef<T>(initial: T) : MutableStateFlow<T> by MutableStateFlow(initial) {
    /** Sets value when expected is null, else only while the value equals expected. */
    fun updateState(expected: T?, value: T): Boolean =
        if (expected == null) {
            this.value = value
            true
        } else {
            compareAndSet(expected, value)
        }

    /** The name other callers give updateState. */
    fun set(expected: T?, value: T): Boolean = updateState(expected, value)
}
