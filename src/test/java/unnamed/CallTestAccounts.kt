package unnamed

import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.time.Duration
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import stubs.homeserver.Homeserver

/** A user of the homeserver stand-in, seen by the call code as the session would show it. */
class TestIdentity(private val server: Homeserver, name: String) : MatrixIdentity {
    private val http = HttpClient.newHttpClient()
    private val token: String
    override val userId: String
    override val deviceId: String

    init {
        // No auth is sent, so the reply serves only as the challenge; its session is read whatever
        // the status is.
        val challenge = send("POST", "v3/register", """{"username":"$name","password":"pw"}""", null)
        val done = send("POST", "v3/register", """{"username":"$name","password":"pw","auth":{"type":"m.login.dummy","session":"${challenge.s("session")}"}}""", null)
        token = done.s("access_token")
        userId = done.s("user_id")
        deviceId = done.s("device_id")
    }

    /**
     * Throws if the key is absent, and content gives a primitive's text form, so a number such as
     * 3600 comes back as "3600".
     */
    private fun JsonObject.s(key: String) = this[key]!!.jsonPrimitive.content

    /**
     * Fails with an exception if the reply body is not a JSON object.
     */
    private fun send(method: String, path: String, body: String?, auth: String?): JsonObject =
        parseJsonObject(exchange(method, path, body, auth, 30000).body)!!

    private fun exchange(method: String, path: String, body: String?, auth: String?, timeoutMs: Int): HttpResponse {
        val request = HttpRequest.newBuilder(URI(server.url + "/_matrix/client/" + path)).timeout(Duration.ofMillis(timeoutMs.toLong()))
            .method(method, if (body == null) HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofString(body))
        auth?.let { request.header("Authorization", "Bearer $it") }
        val response = http.send(request.build(), java.net.http.HttpResponse.BodyHandlers.ofString())
        return HttpResponse(response.statusCode(), response.body())
    }

    fun createRoom(vararg invite: String): String =
        send("POST", "v3/createRoom", """{"preset":"private_chat","invite":[${invite.joinToString { "\"$it\"" }}],"power_level_content_override":{"events":{"${MatrixClient.CALL_MEMBER}":0}}}""", token).s("room_id")

    fun join(roomId: String) = send("POST", "v3/join/" + enc(roomId), "{}", token)

    /**
     * URLEncoder uses form encoding, where a space becomes +, so "a b" would stay ambiguous in a
     * path. Swapping + for %20 gives "a%20b", and a literal + is already %2B, so it is untouched.
     */
    private fun enc(segment: String) = URLEncoder.encode(segment, Charsets.UTF_8).replace("+", "%20")

    override suspend fun request(method: String, path: List<String>, query: Map<String, String>, body: String?, timeoutMs: Int): HttpResponse =
        exchange(method, path.joinToString("/") { enc(it) } + query.entries.joinToString("&", "?") { enc(it.key) + "=" + enc(it.value) }, body, token, timeoutMs)

    override suspend fun requestOpenIdToken(): OpenIdToken {
        val json = send("POST", "v3/user/${enc(userId)}/openid/request_token", "{}", token)
        // expires_in is read as text and then parsed, so a non-integer value throws here.
        return OpenIdToken(json.s("access_token"), json.s("token_type"), json.s("matrix_server_name"), json.s("expires_in").toLong())
    }

    override suspend fun fetchFocusUrls(): List<String> = listOf(server.url)
}
