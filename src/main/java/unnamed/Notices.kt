package unnamed

import kotlinx.coroutines.flow.StateFlow
import ms.ct.kilogram.R

// The notices a screen shows for a while (Material's snackbar host), and what ErrorMessageProvider
// tells of: a file too large to send, and a status.

/** A screen's notice host: b shows text (with an action label, when given) until the next notice. */
class hj6 {
    @JvmField val message = MutableValue(null)

    suspend fun b(text: String, action: String?) {
        message.value = text
    }
}

/** A file over the room's size limit (sizeBytes is the limit). */
class SizeException(@JvmField val sizeBytes: Long) : Exception("file larger than $sizeBytes bytes")

/** A read-only state (PresenceManager's presences); B names the text of a status. */
interface Closer<T> : StateFlow<T> {
    companion object {
        @JvmStatic fun B(status: StatusEvent): Int = R.string.error_unknown
    }
}
