package unnamed

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.delay
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatTimelineTest {
    private val server = Homeserver(0).start()

    @After
    fun stop() = server.stop()

    /** A chat opened through SdkBridge.createTimeline shows the room's messages; a reply mentioning its author, sent through it, reaches the homeserver. */
    @Test
    fun openShowsMessagesAndSendReachesServer() = runBlocking {
        val bob = TestIdentity(server, "bob")
        val alice = TestIdentity(server, "alice")
        val roomId = bob.createRoom("@alice:" + server.serverName)
        val sent = bob.request("PUT", listOf("v3", "rooms", roomId, "send", "m.room.message", "t1"), emptyMap(),
            """{"msgtype":"m.text","body":"hello alice"}""", 30000)
        val helloId = parseJsonObject(sent.body)!!["event_id"].toString().trim('"')

        val client = ClientBuilder().f(server.url).b()
        client.login("alice", "pw", null, null)
        alice.join(roomId)
        client.g0().f().e().b().start()
        withTimeout(10_000) { while (client.getRoom(roomId) == null) delay(50) }
        var messages = emptyList<ChatMessage>()
        val timeline = SdkBridge(0).createTimeline(client.getRoom(roomId)!!, "chat:$roomId", TimelineDependencies(client.userId()),
            { messages = it }, ItemMapper(TimelineDependencies(client.userId())))!!
        withTimeout(10_000) { while (messages.none { (it.body as? TextBody)?.text == "hello alice" }) delay(50) }

        timelineAction(TimelineRequest(OutgoingMessage("hi bob", helloId, listOf(bob.userId))), 0).invoke(timeline)
        withTimeout(10_000) { while (messages.none { it.outgoing && (it.body as? TextBody)?.text == "hi bob" }) delay(50) }
        val reply = messages.first { (it.body as? TextBody)?.text == "hi bob" }
        assertEquals(helloId, reply.replyTo?.eventId)
        assertEquals("hello alice", (reply.replyTo?.body as TextBody).text)
        val onServer = bob.request("GET", listOf("v3", "rooms", roomId, "messages"), mapOf("dir" to "b", "limit" to "10"), null, 30000).body
        assertTrue(onServer.contains("hi bob"))
        assertTrue(onServer.contains("\"m.mentions\":{\"user_ids\":[\"${bob.userId}\"]"))
        timeline.close()
    }
}
