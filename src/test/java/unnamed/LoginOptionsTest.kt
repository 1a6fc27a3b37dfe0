package unnamed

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
        assertTrue(flows.password && flows.sso)
        assertEquals(listOf("Homeserver account"), flows.providers.map { it.name })
        assertEquals(LoginType.Open, wrapper.getLoginType(server.url))

        val userId = wrapper.registerAccount(server.url, "alice", "secret")
        assertTrue(userId.startsWith("@alice:"))
        try {
            wrapper.registerAccount(server.url, "alice", "other")
            fail("a taken user name registers")
        } catch (e: RequestError) {
            // the server refuses the name before any auth stage
        }
    }
}
