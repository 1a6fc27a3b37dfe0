package unnamed

class DispatchSwitchCoroutine(private val engine: DispatchEngine, private val dispatchMode: Int) {

    suspend fun run() {
        // Only 0 selects Default; every other value, negatives included, selects UserInput.
        when (dispatchMode) {
            0 -> engine.await(DispatchMode.Default)
            else -> engine.await(DispatchMode.UserInput)
        }
    }
}
