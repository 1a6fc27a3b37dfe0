package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** kotlinx-coroutines-android's main-thread dispatcher, as BaseEncoder's view-model scope reads it: its immediate form. */
class HandlerDispatcher private constructor() {
    @JvmField val immediate: CoroutineContext = Dispatchers.Main.immediate

    companion object {
        @JvmField val instance = HandlerDispatcher()
    }
}
