package unnamed

/** Another name of [StateFlowRef]: j is its compareAndSet and k sets the value. */
class xo6<T>(initial: T) : StateFlowRef<T>(initial) {
    fun j(expected: T, value: T): Boolean = compareAndSet(expected, value)

    fun k(value: T) {
        this.value = value
    }
}
