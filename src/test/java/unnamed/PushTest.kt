package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobService
import android.os.PersistableBundle
import android.content.Context
import org.robolectric.RuntimeEnvironment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushTest {
    private val server = Homeserver(0).start()
    private val context = RuntimeEnvironment.getApplication() as Context
    private val manager = context.getSystemService(NotificationManager::class.java)!!
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun stop() = server.stop()

    /** Alice's push handler, signed in and syncing, in a room with bob; bob's message there. */
    private class Setup(val handler: PushHandler, val alice: TestIdentity, val bob: TestIdentity, val roomId: String, val blockList: BlockedUsersManager)

    private suspend fun setup(): Setup {
        val bob = TestIdentity(server, "bob")
        val alice = TestIdentity(server, "alice")
        val roomId = bob.createRoom(alice.userId)
        alice.join(roomId)
        val client = ClientBuilder().f(server.url).b()
        client.login("alice", "pw", null, null)
        val sync = client.g0().f().e().b()
        sync.start()
        withTimeout(10_000) { while (client.getRoom(roomId) == null) delay(50) }
        val dir = File(context.filesDir, "alice")
        val http = ClientFactory(MatrixHttpClient, server.url) { client.session().accessToken }
        val blockList = BlockedUsersManager(client, http, scope, client.userId())
        val handler = PushHandler(client, sync, client.userId(), dir, SessionMediaManager(client, scope, dir, ClientConfig(File(dir, "media"))),
            MatrixSessionSuspendLambda(client), blockList)
        handler.notifications = NotificationHelper(context)
        return Setup(handler, alice, bob, roomId, blockList)
    }

    private suspend fun TestIdentity.say(roomId: String, text: String): String {
        val sent = request("PUT", listOf("v3", "rooms", roomId, "send", "m.room.message", text), emptyMap(), """{"msgtype":"m.text","body":"$text"}""", 30000)
        return parseJsonObject(sent.body)!!["event_id"].toString().trim('"')
    }

    private fun shown(roomId: String): Notification? = shadowOf(manager).getNotification(roomId, NotificationHelper.MESSAGE_ID)

    /** J17: a push of bob's message shows a notification with its text; a blocked sender's push shows none. */
    @Test
    fun messagePushShowsNotificationUnlessSenderBlocked() = runBlocking {
        val s = setup()
        val eventId = s.bob.say(s.roomId, "hello alice")
        MessageEventJob(MessageEvent(s.roomId, eventId, 1, null, true), s.handler, null, 8).invoke(this)
        assertEquals("hello alice", shown(s.roomId)!!.extras.getString(Notification.EXTRA_TEXT))

        s.handler.notifications.markRead(s.roomId)
        s.blockList.setUserBlocked(s.bob.userId, true)
        val blocked = s.bob.say(s.roomId, "still here")
        MessageEventJob(MessageEvent(s.roomId, blocked, 1, null, true), s.handler, null, 8).invoke(this)
        assertNull(shown(s.roomId))
    }

    private class Jobs : JobService() {
        override fun onStartJob(params: JobParameters?) = false

        override fun onStopJob(params: JobParameters?) = false
    }

    /** Runs the notification action [extras] as PushJobService would. */
    private suspend fun runAction(s: Setup, extras: PersistableBundle) {
        val unsafe = ReflectionHelpers.getStaticField<Any>(Class.forName("sun.misc.Unsafe"), "theUnsafe")
        val params = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, JobParameters::class.java) as JobParameters
        ReflectionHelpers.setField(params, "extras", extras)
        PushActionJob(extras, s.handler, Robolectric.setupService(Jobs::class.java), params, null, 21).invoke(CoroutineScope(Dispatchers.IO))
    }

    /** J18: Reply on bob's notification sends alice's answer to the room; Mark read sets her read receipt on his message. */
    @Test
    fun replyAndMarkReadReachTheServer() = runBlocking {
        val s = setup()
        val eventId = s.bob.say(s.roomId, "lunch?")
        runAction(s, PersistableBundle().apply {
            putString("kind", "reply"); putString("room_id", s.roomId); putString("event_id", eventId); putString("text", "yes")
        })
        val history = s.bob.request("GET", listOf("v3", "rooms", s.roomId, "messages"), mapOf("dir" to "b", "limit" to "5"), null, 30000).body
        assertTrue(history, history.contains("\"body\":\"yes\""))

        val later = s.bob.say(s.roomId, "see you")
        runAction(s, PersistableBundle().apply { putString("kind", "mark_read"); putString("room_id", s.roomId); putString("event_id", later) })
        val sync = s.alice.request("GET", listOf("v3", "sync"), emptyMap(), null, 30000).body
        assertTrue(sync, sync.contains("\"$later\":{\"m.read\":{\"${s.alice.userId}\""))
    }

    /** J19: a new token registers alice's pusher on the homeserver, at the gateway the setting names. */
    @Test
    fun newTokenRegistersPusher() = runBlocking {
        val s = setup()
        System.setProperty("kilogram.push.gateway", server.url + "/_matrix/push/v1/notify")
        s.handler.tokens.onToken("token-1")
        withTimeout(10_000) { while (s.handler.readPusher()?.pushkey != "token-1") delay(50) }
        val pushers = s.alice.request("GET", listOf("v3", "pushers"), emptyMap(), null, 30000).body
        assertTrue(pushers, pushers.contains("\"pushkey\":\"token-1\"") && pushers.contains("/_matrix/push/v1/notify"))
    }
}
