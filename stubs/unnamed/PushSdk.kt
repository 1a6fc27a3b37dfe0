/*
 * Stand-in for the push SDK the app bundles (not here): its process-wide instance, its registration with the push
 * service and its core's running state (the push manager and the configuration with the storage directory). No push
 * service is here, so the instance is never registered and never running.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object PushSdkFactory {
    private var instance: PushSdk? = null

    /** The process's SDK, made on first use. */
    @JvmStatic
    @Synchronized
    fun getInstance(context: Context): PushSdk = instance ?: PushSdk(PushCore(MutableStateFlow(null)), null).also { instance = it }
}

class PushSdk(@JvmField val core: PushCore, private val registration: Registration?) {
    fun registration() = registration
}

/** The SDK's core: its running state, null while stopped. */
class PushCore(@JvmField val snapshotState: StateFlow<Snapshot?>)

class Snapshot(@JvmField val pushManager: PushManager, @JvmField val config: PushConfig)

class PushConfig(@JvmField val storage: PushStorage)

fun interface PushStorage {
    fun path(): String
}

fun interface Registration {
    fun release()
}

/** The subscriptions by id; they change under [lock]. */
abstract class PushManager {
    @JvmField val lock = Any()
    @JvmField val subscriptions = LinkedHashMap<String, Subscription>()

    /** Drops the requests not yet sent. */
    abstract fun cancelPending()

    abstract fun unregister(subscription: Subscription)
}
