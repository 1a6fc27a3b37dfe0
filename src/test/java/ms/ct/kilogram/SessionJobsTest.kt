package ms.ct.kilogram

import android.content.Intent
import android.net.Uri
import java.net.HttpURLConnection
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import stubs.homeserver.Homeserver
import unnamed.LoggedIn
import unnamed.LoggedOut
import unnamed.MatrixHttpClient
import unnamed.MultiRoleWrapper
import unnamed.RoomLink
import unnamed.AppScreen
import unnamed.end
import unnamed.TestIdentity

/** The session jobs through KilogramApplication and MainActivity, against the homeserver stand-in. */
@RunWith(RobolectricTestRunner::class)
class SessionJobsTest : AppScreen() {
    override val server = Homeserver(0).start()
    private val app get() = RuntimeEnvironment.getApplication() as KilogramApplication
    private var started: MainActivity? = null
    override val activity get() = started ?: start()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { started = it }

    @After
    fun stop() = server.stop()

    private fun register(user: String) = runBlocking { MultiRoleWrapper(22, MatrixHttpClient).registerAccount(server.url, user, "secret") }

    @Test
    fun passwordLoginReachesTheMainScreenAndASecondStartRestoresIt() {
        register("alice")
        logIn("alice", "secret")
        waitFor("Log out")
        // The app starts again (its process, and the store's scope with it, ended): its new container restores the
        // saved session, and the new activity shows it.
        app.container.end()
        app.onCreate()
        start()
        waitFor("Log out")
        assertTrue((app.container.state.value as LoggedIn).session.userId.startsWith("@alice:"))
    }

    @Test
    fun aWrongPasswordShowsItsError() {
        register("bob")
        logIn("bob", "wrong")
        waitFor("Wrong user name or password")
    }

    @Test
    fun aNewUserRegistersAndLogOutReturnsToLogin() {
        logIn("carol", "secret", "Register")
        waitFor("Log out")
        click("Log out")
        waitFor("Log in to Kilogram")
        assertEquals(LoggedOut, app.container.state.value)
    }

    /**
     * A return with a used or made-up login token, here one that starts the app again, shows as the login screen's
     * error; the browser's own return signs in.
     */
    @Test
    fun theSsoCallbackCompletesTheLogin() {
        register("dave")
        waitFor("Log in to Kilogram")
        type("Server", server.url)
        waitFor("Log in with Homeserver account")
        click("Log in with Homeserver account")
        waitFor("Waiting for the browser")
        // The browser opens the URL the app started: the homeserver's SSO page signs in and sends it back to
        // ms.ct.kilogram://sso?loginToken=...
        val opened = Shadows.shadowOf(activity).nextStartedActivity.data.toString()
        val post = URI(opened).toURL().openConnection() as HttpURLConnection
        post.instanceFollowRedirects = false
        post.requestMethod = "POST"
        post.doOutput = true
        post.outputStream.use { it.write("user=dave&password=secret".toByteArray()) }
        app.container.end()
        app.onCreate()
        started = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ms.ct.kilogram://sso?loginToken=used"))).setup().get()
        waitFor("The sign-in from the browser was refused")
        activity.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse(post.getHeaderField("Location"))))
        waitFor("Log out")
    }

    @Test
    fun googleSignInIsRefusedAndTheRefusalShows() {
        waitFor("Log in to Kilogram")
        type("Server", server.url)
        waitFor("Register")
        click("Sign in with Google")
        waitFor("no credential provider")
        assertEquals(LoggedOut, app.container.state.value)
    }

    @Test
    fun anOpenChatIntentOpensTheChat() {
        val alice = TestIdentity(server, "alice")
        val roomId = TestIdentity(server, "bob").createRoom(alice.userId)
        alice.join(roomId)
        logIn("alice", "pw")
        waitFor("Log out")
        activity.onNewIntent(Intent("ms.ct.kilogram.OPEN_CHAT").putExtra("ms.ct.kilogram.room_id", roomId))
        waitFor("Back")
    }

    /** Group and user links opened at MainActivity reach the requests the people section takes them from. */
    @Test
    fun groupAndUserLinksReachTheirRequests() {
        fun open(link: String) = activity.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        open("https://www.Example.org:8443/g/team-1")
        assertEquals(RoomLink("team-1", "example.org:8443"), app.container.roomLinks.value)
        open("https://matrix.to/#/%40bob%3Aexample.org")
        assertEquals("@bob:example.org", app.container.userLinks.value)
        open("https://kilogram.example/u/carol")
        assertEquals("@carol:kilogram.example", app.container.userLinks.value)
    }

    @Test
    fun deletingTheAccountAsksForThePasswordAndRemovesIt() {
        register("erin")
        logIn("erin", "secret")
        waitFor("Log out")
        click("Delete account")
        type("Password to delete the account", "secret")
        click("Delete account for good")
        val asked = System.currentTimeMillis()
        waitFor("Log in to Kilogram")
        // The server ends the session's waiting sync when it logs the account's devices out.
        assertTrue(System.currentTimeMillis() - asked < 10_000)
        logIn("erin", "secret")
        waitFor("deactivated")
    }
}
