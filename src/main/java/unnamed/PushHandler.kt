/*
 * Turns an incoming room and event id into a notification or a drop for one signed-in user,
 * carries out the reply and mark-read actions on a notification, and keeps the registered pusher
 * both on the server and in a JSON file under filesDir. handlePushEvent gets a lazily created
 * notification client, resolves the event, filters out blocked senders and passes the item to
 * buildNotification, which maps the event content to a NotificationBody and starts any media
 * fetch. One Mutex serialises pusher replacement, pusher deletion and creation of the notification
 * client. Reply and mark read open a timeline per call and close it on every path once it is open.
 */
package unnamed

import android.util.Log
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.gallarel.rustcomponents.sdk.NotificationClient
import org.gallarel.rustcomponents.sdk.Client
import unnamed.LogUtils.warn as logFailure
import unnamed.mapSdkError as asRegistrationError

internal class PushHandler(
    private val client: Client,
    private val syncService: SyncService,
    val userId: String,
    filesDir: File,
    val store: SessionMediaManager,
    val receiptSource: MatrixSessionSuspendLambda,
    val eventFetcher: BlockedSenders,
) {
    /**
     * Holds the one pusher record last saved by savePusher, as a single PusherData JSON object.
     */
    val pusherFile = File(filesDir, "pusher.json")
    /**
     * With ignoreUnknownKeys, extra fields in the file are skipped instead of making decoding
     * fail.
     */
    val js = Json { ignoreUnknownKeys = true }

    /**
     * Shared by deletePusher, replacePusher and ensureNotificationClient, so none of them runs
     * while another holds it.
     */
    val mutex = Mutex()
    /**
     * Created on first use by ensureNotificationClient and reused by later pushes until
     * clearNotificationClient drops it.
     */
    private var notificationClient: NotificationClient? = null

    /** Shows and clears the notifications; set by whoever starts the handler, which has the app's context. */
    lateinit var notifications: NotificationHelper

    @JvmField
    val tokens = PushTokens(this)

    /**
     * Destroys the cached client, and the next ensureNotificationClient call then builds a fresh
     * one.
     */
    fun clearNotificationClient() {
        notificationClient?.destroy()
        notificationClient = null
    }

    // Resolves a push to its notification, or drops it: events from blocked senders become [DroppedPush],
    // failures to resolve the event become [UnavailablePush].
    suspend fun handlePushEvent(roomId: String, eventId: String): Any {
        // Coroutine cancellation is rethrown in each catch below, so a cancelled job is not
        // reported as an UnavailablePush.
        val client = try {
            ensureNotificationClient()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("KgPush", "notification client unavailable: ${e.javaClass.simpleName}")
            return UnavailablePush
        }
        val result = try {
            client.b(roomId, eventId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("KgPush", "push event not resolved: ${e.javaClass.simpleName}")
            return UnavailablePush
        }
        return try {
            when (result) {
                is xn4 -> {
                    // The sender comes from either event variant, so the block check below covers
                    // invites as well as timeline events.
                    val sender = when (val ev = result.X.X) {
                        is in4 -> ev.Y
                        is jn4 -> ev.Y.d()
                    }
                    // A blocked sender must not surface a notification.
                    if (eventFetcher.isBlocked(sender)) {
                        Log.i("KgPush", "push of a blocked sender dropped (a message, invite or ring)")
                        DroppedPush
                    } else {
                        ResolvedPush(
                            buildNotification(
                                result.X,
                                roomId,
                                eventId,
                            ),
                        )
                    }
                }
                // These outcomes return at once and never reach buildNotification.
                zn4 -> UnavailablePush
                yn4, ao4 -> DroppedPush
            }
        } finally {
            // Runs after buildNotification has read the result, and also when the block check or
            // the build throws, so the result is released on every path.
            result.destroy()
        }
    }

    /**
     * Returns null when the file is missing, unreadable or not valid PusherData, so callers treat
     * a corrupt file like having no pusher.
     */
    fun readPusher(): PusherData? {
        val result = runCatching {
            if (pusherFile.exists()) {
                val text = pusherFile.readText()
                js.decodeFromString(PusherData.serializer(), text)
            } else null
        }
        return result.getOrNull()
    }

    /**
     * With no saved pusher it returns without contacting the server.
     */
    suspend fun deletePusher() = mutex.withLock {
        val existing = readPusher() ?: return@withLock
        try {
            client.f(ad5(existing.pushkey, existing.appId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("KgPush", "pusher not deleted: ${e.javaClass.simpleName}")
        }
        // The local record is deleted even when the server call failed.
        pusherFile.delete()
    }

    /**
     * Returns true only if every step succeeded and sendText reported success; an input such as "
     * hi " is sent as "hi", and whitespace alone returns false before any timeline is opened.
     */
    suspend fun replyToMessage(roomId: String, text: String, eventId: String?): Boolean {
        val body = text.trim()
        if (body.isEmpty()) return false
        // Any Throwable from opening the timeline is logged and gives false, since there is no
        // timeline to close yet.
        val timeline = try {
            receiptSource.openTimeline(roomId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logFailure("reply: chat not opened: ", "KgPush", e)
            return false
        }
        return try {
            timeline.loadLatest(SHORT_TIMEOUT)
            // The notified message must have reached the timeline before the reply is sent.
            if (eventId != null && !timeline.awaitEvent(eventId, MEDIUM_TIMEOUT)) {
                Log.w("KgPush", "reply: the notified message has not synced — not sent")
                return false
            }
            // The receipt is set before the reply is sent, and a failed markRead stops the reply.
            if (!timeline.markRead()) {
                Log.w("KgPush", "reply: history before the previous receipt not loaded — not sent")
                return false
            }
            timeline.sendText(body, LONG_TIMEOUT)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("KgPush", "reply failed: ${e.javaClass.simpleName}")
            false
        } finally {
            // Also runs on the early returns inside the try, so the timeline never stays open.
            timeline.close()
        }
    }

    /**
     * Unlike replyToMessage, a failure to open the timeline is not logged.
     */
    suspend fun markAsRead(roomId: String, eventId: String?): Boolean {
        val timeline = try {
            receiptSource.openTimeline(roomId)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            return false
        }
        return try {
            timeline.loadLatest(SHORT_TIMEOUT)
            // Give the notified event a chance to arrive; the read marker is set either way.
            if (eventId != null) timeline.awaitEvent(eventId, MEDIUM_TIMEOUT)
            timeline.markRead()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("KgPush", "mark read failed: ${e.javaClass.simpleName}")
            false
        } finally {
            timeline.close()
        }
    }

    /**
     * Failures are logged and not thrown, so a registration that already succeeded on the server
     * still completes.
     */
    fun savePusher(pusher: PusherData) {
        runCatching {
            pusherFile.parentFile?.mkdirs()
            pusherFile.writeText(js.encodeToString(PusherData.serializer(), pusher))
        }.onFailure { e ->
            logFailure("pusher not remembered: ", "KgPush", e)
        }
    }

    /**
     * A failure to remove the old pusher is only logged, but a failure to register the new one is
     * mapped by asRegistrationError and thrown, which skips savePusher and leaves the previous
     * file in place.
     */
    suspend fun replacePusher(registration: PusherRegistration) {
        mutex.withLock {
            val old = readPusher()
            // Only a pusher that differs from the one being registered is removed.
            if (old != null && !(old.appId == "YOUR_PUSHER_APP_ID" && old.pushkey == registration.pushkey)) {
                try {
                    client.f(
                        ad5(old.pushkey, old.appId),
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Log.w("KgPush", "old pusher not deleted: ${e.javaClass.simpleName}")
                }
            }
            try {
                val identifier = ad5(
                    registration.pushkey,
                    "YOUR_PUSHER_APP_ID",
                )
                // The format is EVENT_ID_ONLY, which fits handlePushEvent taking only a room id
                // and an event id.
                val pusherKind = cd5(
                    ms2(
                        registration.gatewayUrl,
                        sc5.EVENT_ID_ONLY,
                        registration.defaultPayload,
                    ),
                )
                client.e0(
                    identifier,
                    pusherKind,
                    registration.appDisplayName,
                    registration.deviceDisplayName,
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                throw asRegistrationError(e, false)
            }
            savePusher(PusherData(pushkey = registration.pushkey))
        }
    }

    /**
     * Because this takes the shared mutex, it waits while a pusher replacement or deletion is in
     * progress.
     */
    suspend fun ensureNotificationClient(): NotificationClient = mutex.withLock {
        if (notificationClient == null) {
            val settings = tn4(syncService)
            notificationClient = client.O(settings)
        }
        notificationClient!!
    }

    fun buildNotification(item: kn4, roomId: String, eventId: String): PushNotification {
        val roomInfo = item.c0
        val senderInfo = item.Z
        // An invite has no event time here, so it takes the current clock time as its timestamp.
        val (senderId, timestamp, content) = when (val event = item.X) {
            is in4 -> Triple(event.Y, System.currentTimeMillis(), InviteBody)
            is jn4 -> {
                val timelineEvent = event.Y
                val sender = timelineEvent.d()
                val time = timelineEvent.e()
                val rawEvent = item.Y
                // Reading the content may throw; the failure is kept so it can be logged below and
                // the push shown as UnsupportedBody instead of failing.
                val eventType = runCatching { timelineEvent.b() }
                val error = eventType.exceptionOrNull()
                val body: NotificationBody = if (error == null) {
                    when (val type = eventType.getOrThrow()) {
                        is t47 -> when (val messageContent = type.X) {
                            is u64 -> {
                                val messageType = messageContent.Y
                                // Only a b94 message type gets the raw event parsed alongside its
                                // text for the preview.
                                val preview = if (messageType is b94) {
                                    textMessagePreview(messageType.Y, parseRawEvent(rawEvent))
                                } else {
                                    messagePreview(messageType)
                                }
                                MessageBody(preview)
                            }
                            is w64 -> {
                                val eventSender = timelineEvent.d()
                                val originTs = timelineEvent.e()
                                // Fill in the fields the raw event may lack; the raw event is used as is if unparsable.
                                val json = runCatching {
                                    val raw = js.parseToJsonElement(rawEvent) as JsonObject
                                    JsonObject(
                                        raw + mapOf(
                                            "event_id" to (raw["event_id"] ?: JsonPrimitive(eventId)),
                                            "sender" to (raw["sender"] ?: JsonPrimitive(eventSender)),
                                            "origin_server_ts" to (raw["origin_server_ts"] ?: JsonPrimitive(originTs)),
                                        ),
                                    ).toString()
                                }.getOrDefault(rawEvent)
                                RawEventBody(json)
                            }
                            is r64 -> MessageBody(NamedPreview(messageContent.Y))
                            x64 -> MessageBody(TextPreview(""))
                            t64 -> MessageBody(PlaceholderPreview)
                            else -> UnsupportedBody
                        }
                        is u47 -> {
                            val stateContent = type.X
                            // Only an invite of this user is shown as an invite.
                            if (stateContent is jn6 && stateContent.X == userId && stateContent.Y == j44.a) {
                                InviteBody
                            } else {
                                UnsupportedBody
                            }
                        }
                    }
                } else {
                    logFailure("push event content unreadable: ", "KgPush", error)
                    UnsupportedBody
                }
                Triple(sender, time, body)
            }
        }
        // A media fetch starts only for a MessageBody whose preview is a MediaPreview; the flag is
        // true when this user sent the message.
        val media = (content as? MessageBody)?.preview as? MediaPreview
        if (media != null) {
            store.fetchItem(media, senderId == userId)
        }
        // Blank sender and room names become null, and a null value for item.e0 becomes false.
        val senderName = senderInfo.a
        val roomName = roomInfo.a
        return PushNotification(
            roomId,
            eventId,
            senderId,
            if (senderName != null && !senderName.isBlank()) senderName else null,
            senderInfo.b,
            if (!roomName.isBlank()) roomName else null,
            roomInfo.b,
            roomInfo.l,
            item.d0,
            item.e0 ?: false,
            timestamp,
            content,
        )
    }

    companion object {
        /**
         * Timeouts used by replyToMessage and markAsRead: 5 seconds to load the latest events, 15
         * seconds to wait for the notified event, and 20 seconds for sending a reply.
         */
        val SHORT_TIMEOUT = 5.seconds
        val MEDIUM_TIMEOUT = 15.seconds
        val LONG_TIMEOUT = 20.seconds
    }
}
