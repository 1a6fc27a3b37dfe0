package unnamed

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Build
import android.os.PersistableBundle
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// The push path's jobs: showing a message push, running a notification action, registering a new
// push token.

/** Resolves a message push into its notification and shows it (kind 8). */
internal class MessageEventJob(private val event: Any, private val handler: PushHandler, completion: Any?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val push = event as MessageEvent
        val result = handler.handlePushEvent(push.roomId, push.eventId)
        if (result is ResolvedPush) handler.notifications.show(result.notification)
    }
}

/**
 * Runs a notification action queued by NotificationActionReceiver, then tells the job service it is done (kind 21);
 * places the call a CallPermissionLauncher was asked for through the controller (kind 4); applies a value chosen
 * in a choice dialog (kinds 2 and 22); runs a QuerySearcher's search (kind 13).
 */
internal class PushActionJob(
    private val first: Any, private val second: Any?, private val third: Any?,
    private val params: JobParameters?, completion: Any?, private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    constructor(request: CallRequest, controller: CallController, launcher: CallPermissionLauncher, completion: Any?, kind: Int) :
        this(request, controller, launcher, null, completion, kind)

    constructor(holder: ViewModelHolder, source: ChoiceSource?, action: ApplyChoice, completion: Any?, kind: Int) :
        this(holder, action, source, null, completion, kind)

    constructor(holder: ChatHolder, action: ApplyChoice, source: ChoiceSource?, completion: Any?, kind: Int) :
        this(holder, action, source, null, completion, kind)

    constructor(searcher: QuerySearcher, query: String, completion: Any?, kind: Int) :
        this(searcher, query, null, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 4) return (second as CallController).startCall(first as CallRequest)
        if (kind == 2) return (first as ViewModelHolder).applyChoice((second as ApplyChoice).value)
        if (kind == 22) return (first as ChatHolder).applyChoice((second as ApplyChoice).value)
        if (kind == 13) return (first as QuerySearcher).search(second as String)
        val data = first as PersistableBundle
        val handler = second as PushHandler
        val service = third as JobService
        val roomId = data.getString("room_id") ?: return service.jobFinished(params, false)
        val eventId = data.getString("event_id")
        try {
            val done = when (data.getString("kind")) {
                "mark_read" -> handler.markAsRead(roomId, eventId)
                "reply" -> handler.replyToMessage(roomId, data.getString("text") ?: "", eventId)
                else -> false
            }
            if (!done) Log.w("KgPush", "notification action not done: ${data.getString("kind")}")
        } finally {
            service.jobFinished(params, false)
        }
    }
}

/**
 * Registers the device's push token as the session's pusher. The push gateway's URL is a setting,
 * the system property kilogram.push.gateway; without it no pusher is registered.
 */
internal class PushTokens(private val handler: PushHandler) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun onToken(token: String) {
        val gateway = System.getProperty("kilogram.push.gateway")
        if (gateway.isNullOrBlank()) {
            Log.i("KgPush", "no push gateway set: pusher not registered")
            return
        }
        scope.launch {
            try {
                handler.replacePusher(PusherRegistration(token, gateway, null, "Kilogram", Build.MODEL))
            } catch (e: Exception) {
                LogUtils.warn("pusher not registered: ", "KgPush", e)
            }
        }
    }
}
