package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.homeserver.Homeserver

/** The chat screen on a signed-in MatrixSession: the room list, an opened chat, a reply with a mention. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatScreenTest {
    private val server = Homeserver(0).start()
    private val bob = TestIdentity(server, "bob")
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @After
    fun stop() = server.stop()

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts() = views(activity.window.decorView).filter { it is TextView && it !is EditText }.map { (it as TextView).text.toString() }

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "not shown: ${texts()}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun click(view: View?) {
        var v = view
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun clickText(text: String) = click(views(activity.window.decorView).first { it is TextView && it.text.toString().contains(text) })

    /** Bob's room with a message, alice signed in on the screen. */
    private fun signIn(): String = runBlocking {
        val alice = TestIdentity(server, "alice")
        val roomId = bob.createRoom(alice.userId)
        bob.request("PUT", listOf("v3", "rooms", roomId, "send", "m.room.message", "t1"), emptyMap(), """{"msgtype":"m.text","body":"hello alice"}""", 30000)
        alice.join(roomId)
        val client = ClientBuilder().f(server.url).b()
        client.login("alice", "pw", null, null)
        val session = MatrixSession(client, client.g0().f().e().b(), server.url, MatrixHttpClient(), File(activity.filesDir, "s"),
            ClientConfig(File(activity.cacheDir, "s")), SessionHost {}, SessionEvents {}, SessionSettings {})
        session.start()
        val scope = CoroutineScope(Effects.main)
        ComponentActivityKt.setContent(activity, ComposableLambda(1, { c: Any?, _: Any? ->
            ChatScreen.show(activity.application, scope, StateFlowRef(null), session, c as Composer)
        }, true))
        roomId
    }

    /** The room list shows the room, with its last message and sender. */
    @Test
    fun roomListShowsRoom() {
        signIn()
        waitFor { texts().any { it == "${bob.userId}: hello alice" } }
    }

    /** A tap on the room opens the chat: its messages show in bubbles. */
    @Test
    fun openingShowsMessages() {
        signIn()
        waitFor { texts().contains("${bob.userId}: hello alice") }
        clickText("hello alice")
        waitFor { texts().contains("hello alice") && texts().contains("Back") }
    }

    /** A reply to bob's message, mentioning him, reaches the homeserver and shows in the chat. */
    @Test
    fun replyWithMentionIsSent() = runBlocking {
        val roomId = signIn()
        waitFor { texts().contains("${bob.userId}: hello alice") }
        clickText("hello alice")
        waitFor { texts().contains("hello alice") }
        clickText("hello alice")
        waitFor { texts().contains("Reply") }
        clickText("Reply")
        waitFor { texts().any { it.startsWith("Reply to") } }
        views(activity.window.decorView).filterIsInstance<EditText>().single().setText("hi ${bob.userId}")
        ShadowLooper.idleMainLooper()
        click(views(activity.window.decorView).first { it.contentDescription == "Send" })
        waitFor { texts().contains("hi ${bob.userId}") }
        val onServer = bob.request("GET", listOf("v3", "rooms", roomId, "messages"), mapOf("dir" to "b", "limit" to "10"), null, 30000).body
        assertTrue(onServer.contains("m.in_reply_to") && onServer.contains("\"user_ids\":[\"${bob.userId}\"]"))
    }
}
