// A fragment of androidx's saved-state support for view models (SavedStateHandleController,
// SavedStateRegistry, the recreation observer): what MatrixRoomMappers' attachSavedStateController uses.
package unnamed

typealias StoredViewModel = ViewModelState

typealias TrackedLifecycle = LifecycleTracker

val LifecycleTracker.currentState: LifecycleState get() = state

/** Keeps a view model's saved state in a registry once attached to it and its lifecycle. */
class SavedStateController {
    var isAttached = false
        private set

    fun attach(registry: StateRegistry, lifecycle: TrackedLifecycle) {
        check(!isAttached) { "Already attached to lifecycleOwner" }
        isAttached = true
        lifecycle.addObserver(this)
    }
}

/** A saved-state registry: the next recreation of its owner brings the saved states back. */
class StateRegistry {
    var restoreOnRecreation = false
        private set

    fun runOnNextRecreation() {
        restoreOnRecreation = true
    }
}

/** Waits for the lifecycle to start before the registry's recreation step runs. */
class RecreationObserver(val kind: Int, val lifecycle: TrackedLifecycle, val registry: StateRegistry)
