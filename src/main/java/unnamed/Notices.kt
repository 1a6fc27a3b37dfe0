package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.StateFlow
import ms.ct.kilogram.R

// The notices a screen shows for a while (Material's snackbar host), and what ErrorMessageProvider
// tells of: a file too large to send, and a status.

/**
 * A screen's notice host: show shows text, with an action labelled as given, until the next notice;
 * one with an action answers once the action is performed or the next notice replaces it.
 */
class hj6 : NoticeHost {
    @JvmField val message = MutableValue(null)
    @JvmField val action = MutableValue(null)
    private var answer: CompletableDeferred<NoticeResult>? = null

    override suspend fun show(message: String, actionLabel: String?): NoticeResult {
        answer?.complete(NoticeResult.Dismissed)
        this.message.value = message
        action.value = actionLabel
        if (actionLabel == null) return NoticeResult.Dismissed
        return CompletableDeferred<NoticeResult>().also { answer = it }.await()
    }

    /** The shown notice's action was performed: the notice goes. */
    fun performAction() {
        message.value = null
        action.value = null
        answer?.complete(NoticeResult.ActionPerformed)
    }
}

/** A file over the room's size limit (sizeBytes is the limit). */
class SizeException(@JvmField val sizeBytes: Long) : Exception("file larger than $sizeBytes bytes")

/** A read-only state (PresenceManager's presences); statusMessageRes names the text of a status. */
interface Closer<T> : StateFlow<T> {
    companion object {
        @JvmStatic fun statusMessageRes(status: StatusEvent): Int = R.string.error_unknown
    }
}
