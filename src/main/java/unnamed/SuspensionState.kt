package unnamed

/** kotlin.coroutines' COROUTINE_SUSPENDED marker under the name its Kotlin callers use. */
object SuspensionState {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
