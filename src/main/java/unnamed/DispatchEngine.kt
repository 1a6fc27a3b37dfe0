package unnamed

/** The priority a mutation of shared UI state runs at; one of a higher priority stops a running one. */
enum class MutatePriority { Default, UserInput }

/** What DispatchSwitchCoroutine waits on: returns once what was running below [priority] has stopped. */
fun interface DispatchEngine {
    suspend fun await(priority: MutatePriority)
}
