package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
class WebCallsSettingTest {
    private val server = Homeserver(0).start()

    @After
    fun stop() = server.stop()

    /** Signs in on a new device and starts its sync, which brings the account data. */
    private suspend fun signIn() = ClientBuilder().f(server.url).b().apply {
        login("carol", "pw", null, null)
        g0().f().e().b().start()
    }

    private suspend fun settled(repository: WebCallsRepository, expected: Boolean) =
        withTimeout(10_000) { while (repository.isWebCallsEnabled() != expected) delay(50) }

    /** Web calls are on until switched off; the switch is kept in the account, so a new sign-in reads it off. */
    @Test
    fun toggleStaysAfterRestart() = runBlocking {
        TestIdentity(server, "carol")
        val first = WebCallsRepository(signIn())
        assertTrue(first.isWebCallsEnabled())
        first.setEnabled(false)
        assertEquals(false, first.enabledFlow.value)

        val restarted = WebCallsRepository(signIn())
        settled(restarted, false)
        restarted.setEnabled(true)
        assertEquals(true, restarted.enabledFlow.value)
    }

    /** A value set here outlasts older account data for two minutes; a remote change after that wins. */
    @Test
    fun localChangeWinsOverStaleAccountData() = runBlocking {
        TestIdentity(server, "carol")
        val client = signIn()
        val repository = WebCallsRepository(client)
        repository.setEnabled(false)
        client.b0("ms.ct.kilogram.web_calls", """{"enabled":true}""")
        repository.refreshSetting()
        assertEquals(false, repository.enabledFlow.value)
    }
}
