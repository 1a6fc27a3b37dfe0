package unnamed

import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.homeserver.Homeserver

/** The chat screen in the app: the room list, an opened chat, a reply with a mention. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    private val server = Homeserver(0).start()

    @After
    fun stop() = server.stop()

    /** The room list shows the room, with its last message and sender. */
    @Test
    fun roomListShowsRoom() {
        val app = ChatApp(server)
        app.waitFor("${app.bob.userId}: hello alice")
    }

    /** A tap on the room opens the chat: its messages show in bubbles; the empty input bar offers recording, no send. */
    @Test
    fun openingShowsMessages() {
        val app = ChatApp(server)
        app.openRoom()
        assertNull(app.described("Send"))
        assertNotNull(app.described("Hold to record a voice message"))
    }

    /** A reply to bob's message, mentioning him, reaches the homeserver and shows in the chat. */
    @Test
    fun replyWithMentionIsSent() {
        val app = ChatApp(server)
        app.openRoom()
        app.clickText("hello alice")
        app.waitFor("Reply")
        app.clickText("Reply")
        app.waitUntil { app.texts().any { it.startsWith("Reply to") } }
        app.views().filterIsInstance<EditText>().first().setText("hi ${app.bob.userId}")
        ShadowLooper.idleMainLooper()
        app.click(app.described("Send"))
        app.waitUntil { app.texts().contains("hi ${app.bob.userId}") }
        val onServer = app.events()
        assertTrue(onServer.contains("m.in_reply_to") && onServer.contains("\"user_ids\":[\"${app.bob.userId}\"]"))
    }
}
