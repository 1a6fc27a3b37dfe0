package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.gallarel.rustcomponents.sdk.Room

typealias MatrixUser = UserProfile

fun SdkUserProfile.toMatrixUser() = toUserProfile(this)

/** The user search's results less the own account, and whether the server cut them short. */
class SearchResult(val users: List<MatrixUser>, val limited: Boolean)

/** Publishes the sync service's state on the session; the first Running marks the initial sync done. */
class SyncStateObserver(private val session: MatrixSession) : ny5 {
    override fun onUpdate(state: SyncServiceState) {
        session.syncStateMutable.value = state
        session.syncActive = state == SyncServiceState.Running
        if (state == SyncServiceState.Running) session.initialSyncDoneMutable.value = true
    }
}

/** Hears of the client's failures: a lost login ends the session on this device. */
class SessionClientDelegate(private val session: MatrixSession) : ClientDelegate {
    override fun didReceiveAuthError(isSoftLogout: Boolean) {
        session.authLost.value = true
    }

    override fun onBackgroundTaskErrorReport(taskName: String, error: String) {
        android.util.Log.w("MatrixSession", "background task $taskName failed: $error")
    }
}

/** A room message for a notification: what it shows and who sent it. */
class NotificationMessage(val message: DisplayableMessage, val senderId: String)

/** Hands the notifications sync brings on, as room messages, to whoever shows them. */
class NotificationHandler(private val session: MatrixSession) : hz5 {
    val messages = MutableSharedFlow<Pair<String, NotificationMessage>>(extraBufferCapacity = 64)

    override fun onNotification(notification: NotificationItem, roomId: String) {
        MatrixSession.notificationMessage(notification)?.let { messages.tryEmit(roomId to it) }
    }
}


/** What a notification shows of a room message: the sender's name (when known) and the text. */
open class DisplayableMessage(val senderName: String?, val body: String)

fun TextMessageContent.toDisplayableMessage(senderName: String?) = DisplayableMessage(senderName, body)

/** A room message other than text as a notification line: its caption, else what kind it is. */
fun MessageType.toMessageBody(): DisplayableMessage? =
    when (val kind = (((this as? MsgLikeMessageType)?.content?.kind) as? MessageEventContent)?.message?.msgType) {
        is ImageMessage -> DisplayableMessage(null, kind.content.caption ?: "Photo")
        is VideoMessage -> DisplayableMessage(null, kind.content.caption ?: "Video")
        is FileMessage -> DisplayableMessage(null, kind.content.caption ?: kind.content.filename)
        is AudioMessage -> DisplayableMessage(null, if (kind.content.voice != null) "Voice message" else kind.content.caption ?: "Audio")
        is NoticeMessage -> DisplayableMessage(null, kind.content.body)
        is EmoteMessage -> DisplayableMessage(null, kind.content.body)
        else -> null
    }

/** The name a notification gives its sender. */
object SenderNames {
    fun displayName(info: NotificationSenderInfo): String? = info.a
}
