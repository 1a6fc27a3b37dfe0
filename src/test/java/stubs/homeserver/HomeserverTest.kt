package stubs.homeserver

import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class HomeserverTest {
    private val server = Homeserver(0).start()
    private val http = HttpClient.newHttpClient()

    @After
    fun stop() = server.stop()

    private fun call(method: String, path: String, body: String? = null, token: String? = null): Pair<Int, JsonObject> {
        val request = HttpRequest.newBuilder(URI(server.url + "/_matrix/client/" + (if (path.startsWith("unstable/")) "" else "v3/") + path))
            .method(method, if (body == null) HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofString(body))
        token?.let { request.header("Authorization", "Bearer $it") }
        val response = http.send(request.build(), HttpResponse.BodyHandlers.ofString())
        return response.statusCode() to Json.parseToJsonElement(response.body()).jsonObject
    }

    private fun JsonObject.s(key: String) = this[key]!!.jsonPrimitive.content

    /** Registers through the m.login.dummy stage and returns the access token. */
    private fun register(name: String): String {
        val (status, challenge) = call("POST", "register", """{"username":"$name","password":"pw"}""")
        assertEquals(401, status)
        val (_, done) = call("POST", "register", """{"username":"$name","password":"pw","auth":{"type":"m.login.dummy","session":"${challenge.s("session")}"}}""")
        return done.s("access_token")
    }

    private fun createRoom(token: String) = call("POST", "createRoom", """{"preset":"private_chat"}""", token).second.s("room_id")

    @Test
    fun registeredUserLogsInCreatesRoomAndSyncsTheMessage() {
        register("alice")
        val (_, login) = call("POST", "login", """{"type":"m.login.password","identifier":{"type":"m.id.user","user":"alice"},"password":"pw"}""")
        val token = login.s("access_token")
        val room = createRoom(token)
        val (_, sent) = call("PUT", "rooms/$room/send/m.room.message/t1", """{"msgtype":"m.text","body":"hello"}""", token)
        val (_, sync) = call("GET", "sync", token = token)
        val timeline = sync["rooms"]!!.jsonObject["join"]!!.jsonObject[room]!!.jsonObject["timeline"]!!.jsonObject["events"]!!.jsonArray
        val last = timeline.last().jsonObject
        assertEquals(sent.s("event_id"), last.s("event_id"))
        assertEquals("hello", last["content"]!!.jsonObject.s("body"))
    }

    @Test
    fun wrongPasswordIsForbidden() {
        register("bob")
        val (status, error) = call("POST", "login", """{"type":"m.login.password","user":"bob","password":"nope"}""")
        assertEquals(403 to "M_FORBIDDEN", status to error.s("errcode"))
    }

    @Test
    fun requestWithoutTokenIsRefused() {
        val (status, error) = call("GET", "sync")
        assertEquals(401 to "M_MISSING_TOKEN", status to error.s("errcode"))
    }

    @Test
    fun nonMemberCannotReadOrSendInPrivateRoom() {
        val room = createRoom(register("carol"))
        val outsider = register("dave")
        assertEquals(403, call("GET", "rooms/$room/messages", token = outsider).first)
        assertEquals(403, call("PUT", "rooms/$room/send/m.room.message/t1", """{"body":"hi"}""", outsider).first)
        assertEquals(403, call("POST", "rooms/$room/join", "{}", outsider).first)
    }

    @Test
    fun delayedEventIsSentWhenItsDelayPassesUnlessCancelled() {
        val token = register("erin")
        val room = createRoom(token)
        val member = "rooms/$room/state/org.gallarel.msc3401.call.member"
        call("PUT", "$member/kept?org.gallarel.msc4140.delay=1500", """{"left":true}""", token)
        val cancelled = call("PUT", "$member/dropped?org.gallarel.msc4140.delay=1500", "{}", token).second.s("delay_id")
        call("POST", "unstable/org.gallarel.msc4140/delayed_events/$cancelled/cancel", "{}", token)
        assertEquals(404, call("GET", "$member/kept", token = token).first)
        Thread.sleep(2500)
        assertEquals(200 to "true", call("GET", "$member/kept", token = token).let { it.first to it.second.s("left") })
        assertEquals(404, call("GET", "$member/dropped", token = token).first)
    }

    @Test
    fun deactivationAsksForThePasswordFirst() {
        val token = register("frank")
        val (status, challenge) = call("POST", "account/deactivate", """{"erase":true}""", token)
        assertEquals(401, status)
        assertEquals("m.login.password", challenge["flows"]!!.jsonArray[0].jsonObject["stages"]!!.jsonArray[0].jsonPrimitive.content)
        val auth = { password: String ->
            """{"auth":{"type":"m.login.password","identifier":{"type":"m.id.user","user":"frank"},"password":"$password","session":"${challenge.s("session")}"}}"""
        }
        assertEquals("M_FORBIDDEN", call("POST", "account/deactivate", auth("bad"), token).second.s("errcode"))
        assertEquals(200, call("POST", "account/deactivate", auth("pw"), token).first)
        assertEquals(403, call("POST", "login", """{"type":"m.login.password","user":"frank","password":"pw"}""").first)
    }
}
