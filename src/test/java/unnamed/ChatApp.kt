package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import ms.ct.kilogram.MainActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import stubs.homeserver.Homeserver

/**
 * The app (KilogramApplication, MainActivity) against the homeserver stand-in: bob's room with a
 * message for alice, and alice logged in through the login screen, her chats on the main screen.
 */
class ChatApp(val server: Homeserver) {
    val bob = TestIdentity(server, "bob")
    private val alice = TestIdentity(server, "alice")
    val roomId = bob.createRoom(alice.userId)
    val activity: MainActivity

    init {
        bob.send(roomId, """{"msgtype":"m.text","body":"hello alice"}""")
        alice.join(roomId)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("Log in to Kilogram")
        type("Server", server.url)
        waitFor("Register")
        type("User name", "alice")
        type("Password", "pw")
        clickText("Log in")
    }

    fun views(v: View = activity.window.decorView): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun texts() = views().filter { it is TextView && it !is EditText }.map { (it as TextView).text.toString() }

    fun waitUntil(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "not shown: ${texts()}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    fun waitFor(text: String) = waitUntil { texts().any { it.contains(text) } }

    fun type(label: String, text: String) {
        val all = views()
        val at = all.indexOfFirst { it is TextView && it !is EditText && it.text.toString() == label || (it as? EditText)?.hint == label }
        (all.drop(at).first { it is EditText } as EditText).setText(text)
        ShadowLooper.idleMainLooper()
    }

    fun click(view: View?) {
        var v = view
        while (v != null && !v.hasOnClickListeners() && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Clicks the control showing text (or else a text that contains it). */
    fun clickText(text: String) {
        val shown = views().filter { it is TextView && it !is EditText }
        click(shown.firstOrNull { (it as TextView).text.toString() == text } ?: shown.first { (it as TextView).text.toString().contains(text) })
    }

    fun described(description: String) = views().firstOrNull { it.contentDescription == description }

    /** Opens bob's room from the room list. */
    fun openRoom() {
        waitFor("${bob.userId}: ")
        clickText("${bob.userId}: ")
        waitUntil { texts().contains("hello alice") && texts().contains("Back") }
    }

    /** The room's events as bob reads them. */
    fun events() = runBlocking { bob.request("GET", listOf("v3", "rooms", roomId, "messages"), mapOf("dir" to "b"), null, 30000).body }
}

private var sent = 0

fun TestIdentity.send(roomId: String, content: String) = runBlocking {
    request("PUT", listOf("v3", "rooms", roomId, "send", "m.room.message", "t" + sent++), emptyMap(), content, 30000)
}
