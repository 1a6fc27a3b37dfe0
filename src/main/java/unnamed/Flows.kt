package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

/** kotlinx.coroutines' flow types under the names the Kotlin callers use. */
typealias StateFlow2 = MutableStateFlow<Any?>
typealias ResultFailure = Failure

/** MutableStateFlow(value), as the state flows the Java callers read as xo6. */
object StateFlows {
    fun <T> create(value: T): xo6<T> = xo6(value)
}

/** kotlinx.coroutines' stateIn and asStateFlow. */
object StateFlowHelpers {
    fun <T> stateIn(flow: Flow<T>, scope: CoroutineScope, started: SharingStarted, initial: T): StateFlow<T> =
        flow.stateIn(scope, started, initial)

    fun <T> asStateFlow(flow: MutableStateFlow<T>): StateFlow<T> = flow.asStateFlow()
}

/** kotlinx.coroutines' flatMapLatest, with transform a suspend lambda from a value to a flow. */
object FlowOps {
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    fun <T> switchLatest(flow: Flow<Any?>, transform: Any): Flow<T> =
        flow.flatMapLatest(transform as suspend (Any?) -> Flow<T>)
}

/** kotlinx.coroutines' receiveAsFlow. */
object FlowAdapters {
    fun <T> fromChannel(channel: ReceiveChannel<T>): Flow<T> = channel.receiveAsFlow()
}

/** kotlinx.coroutines' combine of two flows, with transform a suspend lambda of both values. */
@Suppress("UNCHECKED_CAST")
class CombinedFlow(first: Flow<Any?>, second: Flow<Any?>, transform: Any) :
    Flow<Any?> by combine(first, second, transform as suspend (Any?, Any?) -> Any?)
