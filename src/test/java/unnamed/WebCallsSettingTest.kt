package unnamed

import kotlinx.coroutines.runBlocking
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
class WebCallsSettingTest {
    private val server = Homeserver(0).start()

    @After
    fun stop() = server.stop()

    /** Signs in on a new device and starts its sync, which brings the account data. */
    private suspend fun signIn() = ClientBuilder().f(server.url).b().apply {
        login("carol", "pw", null, null)
        g0().f().e().b().start()
    }

    /** A value set here outlasts older account data for two minutes; a remote change after that wins. */
    @Test
    fun localChangeWinsOverStaleAccountData() = runBlocking {
        TestIdentity(server, "carol")
        val client = signIn()
        val repository = WebCallsRepository(client)
        repository.setEnabled(false)
        client.setAccountData("ms.ct.kilogram.web_calls", """{"enabled":true}""")
        repository.refreshSetting()
        assertEquals(false, repository.enabledFlow.value)
    }
}
