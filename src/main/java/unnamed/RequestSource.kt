package unnamed

import kotlin.coroutines.Continuation

/** Fetches the result of a request: by the request itself, or by source, name and label. */
interface RequestSource {
    suspend fun fetch(request: Any?): Any?

    fun fetch(source: String?, name: String?, label: String?, continuation: Continuation<Any?>): Any?
}
