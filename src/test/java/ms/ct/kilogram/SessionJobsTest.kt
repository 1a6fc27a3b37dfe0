package ms.ct.kilogram

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import java.net.HttpURLConnection
import java.net.URI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper
import stubs.homeserver.Homeserver
import unnamed.AppContextHolder
import unnamed.ContainerTask
import unnamed.LoggedIn
import unnamed.LoggedOut
import unnamed.MatrixHttpClient
import unnamed.MultiRoleWrapper
import unnamed.RoomLink
import unnamed.TestIdentity

/** The session jobs through KilogramApplication and MainActivity, against the homeserver stand-in. */
@RunWith(RobolectricTestRunner::class)
class SessionJobsTest {
    private val server = Homeserver(0).start()
    private val app get() = RuntimeEnvironment.getApplication() as KilogramApplication
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    @After
    fun stop() = server.stop()

    private fun views() = ArrayList<View>().also { collect(activity.window.decorView, it) }

    private fun collect(view: View, out: MutableList<View>) {
        out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun texts() = views().filter { it is TextView && it !is EditText }.map { (it as TextView).text.toString() }

    /** Runs the main looper until [text] shows (the app works on other threads meanwhile). */
    private fun waitFor(text: String) {
        val end = System.currentTimeMillis() + 40_000
        while (texts().none { it.contains(text) }) {
            check(System.currentTimeMillis() < end) { "no \"$text\" in ${texts()}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun type(label: String, text: String) {
        val all = views()
        val at = all.indexOfFirst { it is TextView && it !is EditText && it.text.toString() == label }
        (all.drop(at).first { it is EditText } as EditText).setText(text)
        ShadowLooper.idleMainLooper()
    }

    private fun click(text: String) {
        var view: View? = views().first { it is TextView && it !is EditText && it.text.toString() == text }
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun register(user: String) = runBlocking { MultiRoleWrapper(22, MatrixHttpClient).registerAccount(server.url, user, "secret") }

    private fun logIn(user: String, password: String, button: String = "Log in") {
        waitFor("Log in to Kilogram")
        type("Server", server.url)
        waitFor("Register")
        type("User name", user)
        type("Password", password)
        click(button)
    }

    @Test
    fun passwordLoginReachesTheMainScreenAndASecondStartRestoresIt() {
        register("alice")
        logIn("alice", "secret")
        waitFor("Log out")
        val second = AppContextHolder(app)
        runBlocking {
            val start = launch { ContainerTask(second, null, 7).invoke(this) }
            val state = withTimeout(10_000) { second.state.first { it is LoggedIn } }
            assertTrue((state as LoggedIn).session.userId.startsWith("@alice:"))
            start.cancel()
        }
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
        waitFor("Log in to Kilogram")
        logIn("erin", "secret")
        waitFor("deactivated")
    }
}
