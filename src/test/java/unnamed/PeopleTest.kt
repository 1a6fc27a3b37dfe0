package unnamed

import java.io.File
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PeopleTest {
    private val server = Homeserver(0).start()
    private val sessions = ArrayList<MatrixSession>()

    @After
    fun stop() {
        sessions.forEach { it.destroy() }
        server.stop()
    }

    /** A registered user signed in as the app does it: a client, its sync service and a MatrixSession, syncing. */
    private suspend fun signIn(name: String): MatrixSession {
        TestIdentity(server, name)
        val client = ClientBuilder().f(server.url).b().apply { login(name, "pw", null, null) }
        val dir = File(RuntimeEnvironment.getApplication().filesDir, name)
        return MatrixSession(client, client.g0().f().e().b(), server.url, MatrixHttpClient, dir, ClientConfig(File(dir, "media")), {}, {}, {})
            .also { sessions += it; it.start() }
    }

    /** Waits, turning the main looper (where the view model works), until [done]. */
    private suspend fun until(done: () -> Boolean) = withTimeout(10_000) { while (!done()) { ShadowLooper.idleMainLooper(); delay(20) } }

    private suspend fun membership(session: MatrixSession, roomId: String, userId: String) =
        parseJsonObject(session.request("GET", listOf("v3", "rooms", roomId, "state", "m.room.member", userId), emptyMap(), null, 30000).body)
            ?.get("membership")?.toString()?.trim('"')

    /** The search finds Bob; his result opens a direct chat he is invited to. */
    @Test
    fun searchFindsUserAndOpensDirectChat() = runBlocking {
        val bob = signIn("bob")
        val alice = signIn("alice")
        val search = SearchViewModel(alice)
        search.updateQuery("bob")
        until { search.state.value.results.isNotEmpty() }
        val found = search.state.value.results.single()
        assertEquals(bob.userId, found.userId)

        val roomId = alice.getOrCreateDirectRoom(found.userId)
        assertEquals("invite", membership(alice, roomId, bob.userId))
    }

    /** After a search that found Bob, a search for nobody shows no results, with no error. */
    @Test
    fun searchForNobodyIsEmpty() = runBlocking {
        TestIdentity(server, "bob")
        val search = SearchViewModel(signIn("alice"))
        search.updateQuery("bob")
        until { search.state.value.results.isNotEmpty() }
        search.updateQuery("zz-nobody")
        until { search.state.value.results.isEmpty() && !search.state.value.loading }
        assertNull(search.state.value.error)
    }

    /** Alice makes a group with Bob; Bob joins it by its id and leaves it. */
    @Test
    fun groupCreatedJoinedAndLeft() = runBlocking {
        val bob = signIn("bob")
        val alice = signIn("alice")
        val roomId = alice.createGroupRoom("  Team  ", arrayListOf(bob.userId))
        bob.joinRoom(roomId)
        assertEquals("join", membership(alice, roomId, bob.userId))
        until { bob.client.getRoom(roomId) != null }
        bob.leaveRoom(roomId)
        assertEquals("leave", membership(alice, roomId, bob.userId))
    }

    /** The display name changes on the server and in the own profile; others read it; a missing user is UserNotFound. */
    @Test
    fun displayNameChangesAndProfilesRead() = runBlocking {
        val bob = signIn("bob")
        val alice = signIn("alice")
        alice.setDisplayName(" Alice A. ")
        assertEquals("Alice A.", alice.ownProfile.value.displayName)
        assertEquals("Alice A.", bob.getUserProfile(alice.userId).displayName)
        val missing = runCatching { bob.getUserProfile("@nobody:" + server.serverName) }.exceptionOrNull()
        assertTrue(missing.toString(), missing is UserNotFound)
    }
}
