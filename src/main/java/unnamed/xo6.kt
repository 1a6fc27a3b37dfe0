package unnamed

/** Another name of [StateFlowRef]: j is its compareAndSet and k its updateState. */
class xo6<T>(initial: T) : StateFlowRef<T>(initial) {
    fun j(expected: T, value: T): Boolean = compareAndSet(expected, value)

    fun k(expected: T?, value: T): Boolean = updateState(expected, value)
}
