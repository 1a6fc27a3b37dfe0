/*
 * Posts one message notification per room, tagged with the room id under the fixed MESSAGE_ID, so
 * a newer push for a room replaces the older one. Each notification opens the chat when tapped and
 * carries Reply, with a text input, and Mark read actions, sent as broadcasts to the receiver
 * named by class, with room and event ids as extras. Construction first registers the messages and
 * incoming-call channels, which notifications built with these channel ids need. markRead,
 * clearAll and cancel remove posted notifications by the same tag and id pairs.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import ms.ct.kilogram.KilogramApplication
import ms.ct.kilogram.R

/**
 * Posts and clears the app's notifications: one per room for pushed messages, with Reply and
 * Mark read actions for NotificationActionReceiver; it also sets up the incoming-call channel.
 */
class NotificationHelper(private val context: Context) {
    /**
     * Fails at construction if the system returns no notification manager.
     */
    private val manager = context.getSystemService(NotificationManager::class.java)!!

    /**
     * Runs on each construction; creating a channel whose id already exists does not add a second
     * channel.
     */
    init {
        manager.createNotificationChannel(
            NotificationChannel(MESSAGES_CHANNEL, context.getString(R.string.push_channel_messages), NotificationManager.IMPORTANCE_HIGH))
        manager.createNotificationChannel(
            NotificationChannel(CALLS_CHANNEL, context.getString(R.string.push_channel_calls), NotificationManager.IMPORTANCE_HIGH))
    }

    /** Shows [notification] in place of the room's earlier one. */
    fun show(notification: PushNotification) {
        val body = notification.content
        // The text comes from the preview kind; with no known preview, an invite shows the invite
        // string and anything else the generic message string.
        val text = when (val preview = body.preview) {
            is TextPreview -> preview.text
            is NamedPreview -> preview.name
            is MediaPreview -> preview.filename
            else -> context.getString(if (body === InviteBody) R.string.push_invite else R.string.push_message)
        }
        val reply = RemoteInput.Builder(REPLY_TEXT).setLabel(context.getString(R.string.chat_action_reply)).build()
        val posted = Notification.Builder(context, MESSAGES_CHANNEL)
            .setSmallIcon(R.drawable.ic_chat)
            .setContentTitle(notification.roomName ?: notification.senderName ?: notification.senderId)
            .setContentText(text)
            .setWhen(notification.timestamp)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(context, notification.roomId.hashCode(), AppIntentFactory(context.applicationContext as KilogramApplication)
                    .openChat(notification.roomId), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE),
            )
            .addAction(
                Notification.Action.Builder(null, context.getString(R.string.chat_action_reply), action(REPLY, notification, PendingIntent.FLAG_MUTABLE))
                    .addRemoteInput(reply).build(),
            )
            .addAction(Notification.Action.Builder(null, context.getString(R.string.push_mark_read), action(MARK_READ, notification, PendingIntent.FLAG_IMMUTABLE)).build())
            .build()
        // The pair of room id tag and MESSAGE_ID is what replaces the room's earlier notification
        // and what markRead later cancels.
        manager.notify(notification.roomId, MESSAGE_ID, posted)
    }

    /**
     * The request code hashes the action name with the room id, so each room's Reply and Mark read
     * get separate PendingIntents. FLAG_UPDATE_CURRENT swaps in the latest event id. Reply is
     * passed FLAG_MUTABLE so the system can add the typed text.
     */
    private fun action(name: String, notification: PushNotification, mutability: Int): PendingIntent {
        val intent = Intent(name).setComponent(ComponentName(context, "ms.ct.kilogram.core.push.NotificationActionReceiver"))
            .putExtra("ms.ct.kilogram.push.room_id", notification.roomId)
            .putExtra("ms.ct.kilogram.push.event_id", notification.eventId)
        return PendingIntent.getBroadcast(context, (name + notification.roomId).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or mutability)
    }

    /** Takes the room's notification away. */
    fun markRead(roomId: String) = manager.cancel(roomId, MESSAGE_ID)

    /** Takes every message notification away. */
    fun clearAll() {
        // Cancels each active notification with MESSAGE_ID by its own tag, clearing every room's
        // message notification and leaving those with other ids.
        for (posted in manager.activeNotifications) if (posted.id == MESSAGE_ID) manager.cancel(posted.tag, posted.id)
    }

    /**
     * The id comes first here, but the manager takes the tag first.
     */
    fun cancel(id: Int, tag: String?) = manager.cancel(tag, id)

    companion object {
        const val MESSAGES_CHANNEL = "messages"
        const val CALLS_CHANNEL = "calls_incoming"
        // All rooms share this id, and only the tag tells their notifications apart.
        const val MESSAGE_ID = 7001
        const val REPLY = "ms.ct.kilogram.push.REPLY"
        const val MARK_READ = "ms.ct.kilogram.push.MARK_READ"
        const val REPLY_TEXT = "ms.ct.kilogram.push.reply_text"
    }
}
