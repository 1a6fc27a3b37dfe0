package unnamed

import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import ms.ct.kilogram.KilogramApplication
import ms.ct.kilogram.MainActivity
import org.robolectric.Robolectric
import stubs.homeserver.Homeserver

/**
 * The app (KilogramApplication, MainActivity) against the homeserver stand-in: bob's room with a
 * message for alice (joined, unless [join] is false: then invited), and alice logged in through the
 * login screen, her chats on the main screen.
 */
class ChatApp(override val server: Homeserver, join: Boolean = true) : AppScreen() {
    val bob = TestIdentity(server, "bob")
    val alice = TestIdentity(server, "alice")
    val roomId = bob.createRoom(alice.userId)
    override val activity: MainActivity

    init {
        bob.send(roomId, """{"msgtype":"m.text","body":"hello alice"}""")
        if (join) alice.join(roomId)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        logIn("alice")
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

    /** Alice's signed-in session. */
    val session get() = ((activity.application as KilogramApplication).container.state.value as LoggedIn).session
}

private var sent = 0

fun TestIdentity.send(roomId: String, content: String) = runBlocking {
    request("PUT", listOf("v3", "rooms", roomId, "send", "m.room.message", "t" + sent++), emptyMap(), content, 30000)
}

/** Sends a text message; its event id. */
fun TestIdentity.say(roomId: String, text: String) =
    parseJsonObject(send(roomId, """{"msgtype":"m.text","body":"$text"}""").body)!!["event_id"].toString().trim('"')
