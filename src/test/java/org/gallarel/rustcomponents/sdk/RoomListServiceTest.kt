package org.gallarel.rustcomponents.sdk

import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import stubs.homeserver.Homeserver
import unnamed.ClientError
import unnamed.RoomListEntriesListenerHolder
import unnamed.RoomListEntriesUpdate
import unnamed.Session
import unnamed.allRooms

class RoomListServiceTest {
    private val server = Homeserver(0).start()

    @After
    fun stop() = server.stop()

    /**
     * Posts the body under /_matrix/client/v3 with an optional bearer token. It parses the reply
     * as a JSON object whatever the status, which the first registration step relies on.
     */
    private fun call(path: String, body: String, token: String? = null): JsonObject {
        val request = HttpRequest.newBuilder(URI("${server.url}/_matrix/client/v3/$path")).POST(HttpRequest.BodyPublishers.ofString(body))
        token?.let { request.header("Authorization", "Bearer $it") }
        return Json.parseToJsonElement(HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body()).jsonObject
    }

    @Test
    fun restoredClientReadsItsRoomThroughTheRoomListService() = runBlocking {
        val session = call("register", """{"username":"alice","password":"pw"}""")["session"]!!.jsonPrimitive.content
        // This is Matrix user-interactive registration: the first request yields a session id, and
        // repeating it with m.login.dummy auth under that session creates the account.
        val account = call("register", """{"username":"alice","password":"pw","auth":{"type":"m.login.dummy","session":"$session"}}""")
        val token = account["access_token"]!!.jsonPrimitive.content
        call("createRoom", """{"name":"Lounge","preset":"private_chat"}""", token)

        val client = ClientBuilder().f(server.url).b()
        client.X(Session(token, null, account["user_id"]!!.jsonPrimitive.content, account["device_id"]!!.jsonPrimitive.content, server.url))
        val sync = client.g0().f().e().b()
        // An unbounded buffer keeps every batch until the loop below receives it.
        val updates = Channel<List<RoomListEntriesUpdate>>(Channel.UNLIMITED)
        sync.roomListService().allRooms().entriesWithDynamicAdapters(10u, RoomListEntriesListenerHolder(updates))
        sync.start()

        val rooms = withTimeout(10_000) {
            var values = emptyList<Room>()
            // The last update of each batch is read as a Reset, and resets with no rooms yet are
            // skipped; the 10-second timeout ends the wait if the room never shows.
            while (values.isEmpty()) values = (updates.receive().last() as RoomListEntriesUpdate.Reset).values
            values
        }
        assertEquals("Lounge", rooms.single().B().displayName)
        // A room the client doesn't hold comes back as the library's error, through the error converter.
        val missing = assertThrows(ClientError::class.java) { sync.roomListService().room("!missing:localhost") }
        assertEquals("M_NOT_FOUND", missing.code)
        sync.stop()
    }
}
