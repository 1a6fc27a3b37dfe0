package unnamed

import android.content.Context
import android.content.res.Resources

// What shows a notice with an action (openSystemAppSettings).

/** Shows notices from the resources of its context. */
interface NoticePresenter {
    val noticeHost: NoticeHost
    val resources: Resources
    val context: Context
}

/** Shows a message, with an action labelled actionLabel when given, and answers how the notice ended. */
interface NoticeHost {
    suspend fun show(message: String, actionLabel: String? = null): NoticeResult
}

/** How a notice ended: dismissed, or its action performed. */
enum class NoticeResult { Dismissed, ActionPerformed }
