package unnamed

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import stubs.homeserver.Homeserver

/** J2: a server's login options, whether it lets users register, and registration through user-interactive auth. */
class LoginOptionsTest {
    private val server = Homeserver(0).start()
    private val wrapper = MultiRoleWrapper(22, MatrixHttpClient)

    @After
    fun stop() = server.stop()

    @Test
    fun loginOptionsAndRegistration() = runBlocking {
        val flows = wrapper.fetchLoginFlows(server.url)
        // Both password and SSO login must be offered, with a single identity provider.
        assertTrue(flows.password && flows.sso)
        assertEquals(listOf("Homeserver account"), flows.providers.map { it.name })
        assertEquals(LoginType.Open, wrapper.getLoginType(server.url))

        val userId = wrapper.registerAccount(server.url, "alice", "secret")
        assertTrue(userId.startsWith("@alice:"))
        // Reaching fail means the second registration returned normally instead of throwing
        // RequestError.
        try {
            wrapper.registerAccount(server.url, "alice", "other")
            fail("a taken user name registers")
        } catch (e: RequestError) {
            // the server refuses the name before any auth stage
        }
    }

    /** A server whose flow holds the dummy stage twice: both stages are submitted and the account is made. */
    @Test
    fun registrationWithTwoDummyStages() = runBlocking {
        // Captured by the handler; it counts only the requests whose body mentions auth.
        var stages = 0
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // for the URL below.
        val twoStages = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/_matrix/client/v3/register") { exchange ->
                val auth = "\"auth\"" in exchange.requestBody.readBytes().decodeToString()
                if (auth) stages++
                val done = List(stages) { "\"m.login.dummy\"" }.joinToString(",")
                // For example, request 1 has no auth and gets a 401 with none completed. Request 2
                // makes stages 1 and gets a 401 with one completed. Request 3 makes stages 2 and
                // gets 200 with the user id.
                val (code, body) = if (stages == 2) 200 to """{"user_id":"@alice:two"}"""
                    else 401 to """{"session":"s","flows":[{"stages":["m.login.dummy","m.login.dummy"]}],"params":{},"completed":[$done]}"""
                // The body is ASCII, so its character length equals the byte count sent.
                exchange.sendResponseHeaders(code, body.length.toLong())
                exchange.responseBody.use { it.write(body.toByteArray()) }
            }
            start()
        }
        try {
            assertEquals("@alice:two", wrapper.registerAccount("http://127.0.0.1:${twoStages.address.port}", "alice", "secret"))
        } finally {
            // Run in finally, so the server stops even when the assertion fails.
            twoStages.stop(0)
        }
    }
}
