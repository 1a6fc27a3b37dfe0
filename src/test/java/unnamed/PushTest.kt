/*
 * Drives push handling inside KilogramApplication under Robolectric. setup signs alice in through
 * the app's container and waits until her synced client knows the room bob made. Each test then
 * delivers intents to KilogramMessagingService and reads the posted notification from the shadow
 * NotificationManager, keyed by room id. For notification actions, the job that
 * NotificationActionReceiver schedules is run by calling PushJobService directly. Effects that
 * reach the server, such as the reply, the read receipt and the pusher, are checked by polling the
 * homeserver over HTTP.
 */
package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Bundle
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import ms.ct.kilogram.KilogramApplication
import ms.ct.kilogram.core.push.KilogramMessagingService
import ms.ct.kilogram.core.push.NotificationActionReceiver
import ms.ct.kilogram.core.push.PushJobService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@Config(application = KilogramApplication::class)
class PushTest {
    private val server = Homeserver(0).start()
    private val app = RuntimeEnvironment.getApplication() as KilogramApplication
    private val manager = app.getSystemService(NotificationManager::class.java)!!

    @After
    fun stop() = server.stop()

    private class Setup(val handler: PushHandler, val alice: TestIdentity, val bob: TestIdentity, val roomId: String, val blockList: BlockedUsersManager)

    /** Alice signed in to the app and syncing (her push handler in the app's container), in a room with bob. */
    private suspend fun setup(): Setup {
        val bob = TestIdentity(server, "bob")
        val alice = TestIdentity(server, "alice")
        val roomId = bob.createRoom(alice.userId)
        alice.join(roomId)
        // The container must finish starting before loggedIn is given the session.
        val session = loginWithSessionTask(app.container.auth, server.url, "alice", "pw")
        app.container.awaitStart()
        app.container.loggedIn(session)
        // Polls every 50 ms until sync has delivered bob's room; withTimeout fails the test after
        // 10 s.
        withTimeout(10_000) { while (session.client.getRoom(roomId) == null) delay(50) }
        return Setup(app.container.pushHandler!!, alice, bob, roomId, session.blockList)
    }

    private suspend fun TestIdentity.say(roomId: String, text: String): String {
        // The message text doubles as the transaction id in the path, so the tests send a distinct
        // text each time within a room.
        val sent = request("PUT", listOf("v3", "rooms", roomId, "send", "m.room.message", text), emptyMap(), """{"msgtype":"m.text","body":"$text"}""", 30000)
        // The JSON element's toString keeps the surrounding quotes, so trim strips them to leave
        // the bare event id.
        return parseJsonObject(sent.body)!!["event_id"].toString().trim('"')
    }

    /** Delivers a push to the messaging service as the Firebase stand-in does. */
    private fun deliver(intent: Intent) =
        Robolectric.buildService(KilogramMessagingService::class.java, intent.setAction(intent.action ?: "com.google.firebase.MESSAGING_EVENT")).create().startCommand(0, 1)

    /**
     * Each pair becomes a string extra; deliver supplies the messaging action because this intent
     * has none.
     */
    private fun push(vararg data: Pair<String, String>) = deliver(Intent().apply { data.forEach { putExtra(it.first, it.second) } })

    /**
     * Notifications are posted with the room id as tag and MESSAGE_ID as id; null means nothing is
     * showing for that room.
     */
    private fun shown(roomId: String): Notification? = shadowOf(manager).getNotification(roomId, NotificationHelper.MESSAGE_ID)

    /** J17: bob's message pushed shows its text, and a tap opens the chat; unread 0 clears; malformed and blocked pushes show nothing. */
    @Test
    fun pushShowsNotification() = runBlocking {
        val s = setup()
        push("room_id" to s.roomId, "event_id" to s.bob.say(s.roomId, "hello alice"), "unread" to "1")
        val shown = shown(s.roomId)!!
        assertEquals("hello alice", shown.extras.getString(Notification.EXTRA_TEXT))
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals("ms.ct.kilogram.OPEN_CHAT", tap.action)
        assertEquals(s.roomId, tap.getStringExtra("ms.ct.kilogram.room_id"))
        assertEquals("ms.ct.kilogram.MainActivity", tap.component!!.className)

        // A push carrying only unread 0, with no room or event, removes the room's notification.
        push("unread" to "0")
        assertNull(shown(s.roomId))
        // The event id is real, but the room id "room" does not match its room; the handler logs
        // "push without event" under KgPush and posts nothing.
        push("room_id" to "room", "event_id" to s.bob.say(s.roomId, "malformed"))
        assertTrue(ShadowLog.getLogsForTag("KgPush").any { it.msg.startsWith("push without event") })
        assertNull(shown(s.roomId))
        s.blockList.setUserBlocked(s.bob.userId, true)
        push("room_id" to s.roomId, "event_id" to s.bob.say(s.roomId, "blocked"))
        assertNull(shown(s.roomId))
    }

    /** Runs the job NotificationActionReceiver queued, as JobScheduler would start PushJobService with it. */
    private fun runQueuedJob() {
        val scheduler = app.getSystemService(JobScheduler::class.java)!!
        // single() fails unless exactly one job is pending. Cancelling it lets the next
        // runQueuedJob call see only the job queued after it.
        val job = scheduler.allPendingJobs.single()
        scheduler.cancelAll()
        val unsafe = ReflectionHelpers.getStaticField<Any>(Class.forName("sun.misc.Unsafe"), "theUnsafe")
        // The JobParameters instance is allocated without running a constructor; jobId and extras
        // are then copied in by reflection from the pending job.
        val params = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, JobParameters::class.java) as JobParameters
        ReflectionHelpers.setField(params, "jobId", job.id)
        ReflectionHelpers.setField(params, "extras", job.extras)
        Robolectric.setupService(PushJobService::class.java).onStartJob(params)
    }

    /** J18: Reply on the notification sends alice's answer to the room; Mark read sets her read receipt. */
    @Test
    fun notificationReplyAndMarkRead() = runBlocking {
        val s = setup()
        val eventId = s.bob.say(s.roomId, "lunch?")
        push("room_id" to s.roomId, "event_id" to eventId)
        // The first action is Reply and the second is Mark read.
        val reply = shown(s.roomId)!!.actions[0]
        val answer = shadowOf(reply.actionIntent).savedIntent
        // The reply is typed as " yes " with spaces; the wait below looks for a body of "yes", so
        // the sent text is trimmed.
        RemoteInput.addResultsToIntent(reply.remoteInputs, answer, Bundle().apply { putCharSequence(reply.remoteInputs[0].resultKey, " yes ") })
        NotificationActionReceiver().onReceive(app, answer)
        runQueuedJob()
        withTimeout(20_000) {
            // Reads the room's messages newest first, every 100 ms, for up to 20 s.
            while (!s.bob.request("GET", listOf("v3", "rooms", s.roomId, "messages"), mapOf("dir" to "b"), null, 30000).body.contains("\"body\":\"yes\"")) delay(100)
        }

        // Mark read on the next message (the reply has already marked "lunch?" read).
        val later = s.bob.say(s.roomId, "at noon")
        push("room_id" to s.roomId, "event_id" to later)
        // The notification is already gone after onReceive, before the queued job runs.
        NotificationActionReceiver().onReceive(app, shadowOf(shown(s.roomId)!!.actions[1].actionIntent).savedIntent)
        assertNull(shown(s.roomId))
        runQueuedJob()
        withTimeout(20_000) {
            // Matches the read receipt in alice's sync: the later event id mapped to m.read with
            // her user id under it.
            while (!s.alice.request("GET", listOf("v3", "sync"), emptyMap(), null, 30000).body.contains("\"$later\":{\"m.read\":{\"${s.alice.userId}\"")) delay(100)
        }
    }

    /** J19: a new token registers alice's pusher on the homeserver, at the gateway the setting names. */
    @Test
    fun newTokenRegistersPusher() = runBlocking {
        val s = setup()
        // The gateway property must be set before the token arrives, since registration names it
        // as the pusher's URL.
        System.setProperty("kilogram.push.gateway", server.url + "/_matrix/push/v1/notify")
        // The action is set, so deliver keeps NEW_TOKEN instead of replacing it with the messaging
        // event.
        deliver(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"))
        withTimeout(10_000) { while (s.handler.readPusher()?.pushkey != "token-1") delay(50) }
        val pushers = s.alice.request("GET", listOf("v3", "pushers"), emptyMap(), null, 30000).body
        // The pushers body is the failure message, so a failed check shows what the server holds.
        assertTrue(pushers, pushers.contains("\"pushkey\":\"token-1\"") && pushers.contains("/_matrix/push/v1/notify"))
    }
}
