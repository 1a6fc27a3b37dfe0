package unnamed

import android.content.Context
import org.gallarel.rustcomponents.sdk.Client

/** What makes the app's image component (KilogramApplication). */
interface ComponentFactory {
    fun createComponent(context: Context): Component
}

/**
 * The image component: finds the fetcher registered for a picture's class (a media source or a
 * thumbnail of one) and loads its bytes through the signed-in session; keys name what it loads.
 */
class Component(val context: Context, val registry: ServiceRegistry) {
    fun key(data: Any): String? = registry.keyers.filterIsInstance<TypePair>().firstOrNull { it.type.type.isInstance(data) }?.keyer?.key(data)

    suspend fun fetch(data: Any): ByteArray? =
        registry.fetchers.filterIsInstance<IndexedPair>().firstOrNull { it.type.type.isInstance(data) }?.factory?.fetch(data)
}

class ComponentBuilder(private val context: Context, defaults: Int) {
    @JvmField var registry: ServiceRegistry? = null

    fun build() = Component(context, registry ?: ServiceRegistry(emptyList(), emptyList(), emptyList(), emptyList(), emptyList()))
}

/** The component's five lists: interceptors, mappers, keyers, fetchers and decoders. */
class ServiceRegistry(val interceptors: List<Any?>, val mappers: List<Any?>, val keyers: List<Any?>, val fetchers: List<Any?>, val decoders: List<Any?>)

class TypePair(@JvmField val keyer: TypedKeyer, @JvmField val type: ClassRef)

class IndexedPair(defaults: Int, @JvmField val factory: ProviderFactory, @JvmField val type: ClassRef)

/** The cache key of a picture: kind 3 a media source's URL, kind 2 a thumbnail's source and size. */
class TypedKeyer(private val kind: Int) {
    fun key(data: Any): String =
        if (kind == 3) (data as MediaSource).url() else (data as ThumbnailSource).let { "${it.source.url()}@${it.width}x${it.height}" }
}

/** Loads a picture's bytes with the signed-in client: kind 1 a whole media source, kind 0 a thumbnail. */
class ProviderFactory(private val client: ApplicationLambda, private val kind: Int) {
    suspend fun fetch(data: Any): ByteArray? {
        val session = client.invoke() ?: return null
        return if (kind == 1) session.getMediaContent(data as MediaSource)
        else (data as ThumbnailSource).let { session.w(it.source, it.width, it.height) as ByteArray }
    }
}

/** The signed-in session's client (null when signed out), for the fetchers of kinds 0 and 1. */
class ApplicationLambda(private val context: Context, private val kind: Int) : () -> Client? {
    override fun invoke(): Client? = ((context.applicationContext as ms.ct.kilogram.KilogramApplication).container?.state?.value as? LoggedIn)?.session?.client
}

/** A thumbnail of a media source, at most width x height. */
class ThumbnailSource(@JvmField val source: MediaSource, @JvmField val width: Int, @JvmField val height: Int)

/** Removes the stores of earlier sessions (kind 4), in the background at each start. */
class ApplicationTask(private val app: ms.ct.kilogram.KilogramApplication, completion: Any?, private val kind: Int) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        runCatching { app.container.auth.clearAllSessions() }
    }
}
