package unnamed

import kotlinx.coroutines.CoroutineScope

/** CallActivity's watch of the call in its lifecycle scope: the screen goes when the call does. */
class CallActivityLambda(private val activity: ComponentActivity, private val controller: CallController, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.flowHolder.mediaHandler.collect { if (it == null) activity.finish() }
    }
}

/**
 * What a lifecycle scope starts when it is made (kind 14): it ties the scope to the lifecycle, which
 * Lifecycle already does by cancelling the scope when its activity is destroyed.
 */
class ScopeBlock(private val scope: LifecycleScope, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Unit
}

/** Kotlin's buildList parts under the names CallActivity calls them by. */
object FontProviderLookup {
    @JvmStatic fun createListBuilder(): MutableList<Any?> = ArrayList()

    @JvmStatic fun build(builder: MutableList<Any?>): List<Any?> = builder.toList()
}
