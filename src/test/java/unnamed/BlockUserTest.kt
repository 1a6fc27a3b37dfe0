package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BlockUserTest {
    private val server = Homeserver(0).start()

    @After
    fun stop() = server.stop()

    /** A blocked user's messages stop notifying (the homeserver's count); unblocked they notify again; the user is reported. */
    @Test
    fun blockUnblockAndReport() = runBlocking {
        val bob = TestIdentity(server, "bob")
        TestIdentity(server, "alice")
        val client = ClientBuilder().f(server.url).b().apply { login("alice", "pw", null, null) }
        val http = ClientFactory(MatrixHttpClient, server.url) { client.session().accessToken }
        val manager = BlockedUsersManager(client, http, CoroutineScope(Dispatchers.IO), client.userId())
        val roomId = bob.createRoom(client.userId())
        http.request("POST", listOf("v3", "join", roomId), "{}")

        manager.setUserBlocked(bob.userId, true)
        assertEquals(setOf(bob.userId), manager.blockedUsers.value)
        bob.request("PUT", listOf("v3", "rooms", roomId, "send", "m.room.message", "t1"), emptyMap(), """{"msgtype":"m.text","body":"buy now"}""", 30000)
        assertEquals(0, notifications(http, roomId))

        manager.setUserBlocked(bob.userId, false)
        assertEquals(emptySet<String>(), manager.blockedUsers.value)
        assertEquals(1, notifications(http, roomId))

        manager.reportUser(bob.userId, ReportReason(ReportCategory.Spam, "ads"))
    }

    private suspend fun notifications(http: ClientFactory, roomId: String): Int {
        val rooms = parseJsonObject(http.request("GET", listOf("v3", "sync")).body)!!["rooms"] as JsonObject
        val room = (rooms["join"] as JsonObject)[roomId] as JsonObject
        return ((room["unread_notifications"] as JsonObject)["notification_count"]!!.jsonPrimitive.content).toInt()
    }
}
