package unnamed

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.structuralEqualityPolicy

/** A state the composition reads (getValue from Java). */
interface ValueState : State<Any?>

/** A state as the animation helpers hand it back. */
interface StateValue : ValueState

interface MutableValueState : ValueState, androidx.compose.runtime.MutableState<Any?>

interface MutableStateValue : MutableValueState

/** A mutable state as ActionTask reads and writes it (a dialog's shown flag, a text field's value). */
interface StateFlow : MutableValueState

/** A state whose mutation policy can be asked (BaseEncoder's saveable check). */
interface MutableStateHandle : MutableValueState {
    fun policy(): SnapshotMutationPolicy<Any?>
}

/** A mutation policy written in the tree (JobKey): policyEquals decides when a write is a change. */
interface MutationPolicy : SnapshotMutationPolicy<Any?> {
    fun policyEquals(first: Any?, second: Any?): Boolean

    override fun equivalent(a: Any?, b: Any?) = policyEquals(a, b)
}

/** The generic mutable state of CallActivity and MediaEventUtils. */
interface MutableState<T> : androidx.compose.runtime.MutableState<T>

/**
 * The one mutable state class behind every state name of the tree. It hands its value on to the
 * served runtime's snapshot state, so the composition sees its reads and writes.
 */
class MutableValue @JvmOverloads constructor(
    value: Any?,
    private val policy: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy(),
) : MutableStateValue, StateValue, MutableStateHandle, MutableState<Any?>, StateFlow {
    private val state = androidx.compose.runtime.mutableStateOf(value, policy)

    override var value: Any?
        get() = state.value
        set(value) { state.value = value }

    override fun policy() = policy

    override fun component1(): Any? = value

    override fun component2(): (Any?) -> Unit = { value = it }
}

/** A Long state (the call timer's clock). */
class LongState(value: Long) {
    private val state = mutableLongStateOf(value)

    fun value(): Long = state.longValue

    fun setValue(value: Long) { state.longValue = value }
}

/** mutableStateOf and rememberUpdatedState under ComposeHelpers' names. */
object StateUtil {
    @JvmStatic fun newState(value: Any?) = MutableValue(value)

    /** A state remembered at this call site that always holds the latest value. */
    @JvmStatic
    fun rememberLatest(value: Any?, composer: Composer): MutableValue {
        var state = composer.rememberedValue()
        if (state === EmptyMarker.VALUE) {
            state = MutableValue(value)
            composer.updateRememberedValue(state)
        }
        return (state as MutableValue).also { it.value = value }
    }
}

object States {
    @JvmStatic fun mutableStateOf(value: Any?) = MutableValue(value)
}

object StateHelpers {
    @JvmStatic fun mutableState(value: Any?) = MutableValue(value)
    @JvmStatic fun rememberUpdated(value: Any?, composer: Composer) = StateUtil.rememberLatest(value, composer)
}

object UpdatedState {
    @JvmStatic fun remember(value: Any?, composer: Composer) = StateUtil.rememberLatest(value, composer)
}

object SnapshotStateKt {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <T> mutableStateOf(value: T): MutableState<T> = MutableValue(value) as MutableState<T>
}
