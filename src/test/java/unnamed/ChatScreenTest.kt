package unnamed

import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.EditText
import kotlinx.coroutines.runBlocking
import ms.ct.kilogram.KilogramApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    /**
     * Invites are listed apart from the chats, a named group by its name and a direct chat with no names under the other
     * user's id; opening an invite joins it and shows its messages.
     */
    @Test
    fun invitesAreListedApartAndJoinedWhenOpened() {
        val app = ChatApp(server, join = false)
        runBlocking { app.bob.request("POST", listOf("v3", "createRoom"), emptyMap(), """{"name":"Team","invite":["${app.alice.userId}"]}""", 30000) }
        app.waitUntil { app.texts().containsAll(listOf("Invites (2)", "Team", app.bob.userId, "Chats (0)")) }
        app.clickText(app.bob.userId)
        app.waitUntil { app.texts().contains("hello alice") }
        app.clickText("Back")
        app.waitUntil { app.texts().containsAll(listOf("Invites (1)", "Chats (1)")) }
    }

    /** A tap on the room opens the chat: its messages show in bubbles; the empty input bar offers recording, no send; shown, the chat is read. */
    @Test
    fun openingShowsMessages() {
        val app = ChatApp(server)
        app.bob.say(app.roomId, "are you there")
        app.waitFor("${app.bob.userId} (1)")
        app.openRoom()
        assertNull(app.described("Send"))
        assertNotNull(app.described("Hold to record a voice message"))
        app.clickText("Back")
        app.waitUntil { app.texts().contains(app.bob.userId) }
    }

    /** Bob's edit and deletion, synced before the chat opens: the chat shows the new text and the deletion, the room list the deletion. */
    @Test
    fun editsAndDeletionsShowWhenOpened() {
        val app = ChatApp(server)
        val first = app.bob.say(app.roomId, "first")
        app.bob.send(app.roomId, """{"msgtype":"m.text","body":"* first!","m.new_content":{"msgtype":"m.text","body":"first!"},
            "m.relates_to":{"rel_type":"m.replace","event_id":"$first"}}""")
        val second = app.bob.say(app.roomId, "second")
        runBlocking { app.bob.request("PUT", listOf("v3", "rooms", app.roomId, "redact", second, "r1"), emptyMap(), "{}", 30000) }
        app.waitFor("${app.bob.userId}: Message deleted")
        app.clickText(app.bob.userId)
        app.waitUntil { app.texts().containsAll(listOf("first!", "Message deleted")) && "first" !in app.texts() }
    }

    /** Alice's message shows Sent, then Read once bob's read receipt is at a later event. */
    @Test
    fun ownMessageIsReadOnceAnotherReceiptIsAtOrPastIt() {
        val app = ChatApp(server)
        app.openRoom()
        app.alice.say(app.roomId, "see you")
        app.waitUntil { app.described("Sent") != null }
        val later = app.bob.say(app.roomId, "ok")
        runBlocking { app.bob.request("POST", listOf("v3", "rooms", app.roomId, "receipt", "m.read", later), emptyMap(), "{}", 30000) }
        app.waitUntil { app.described("Read") != null && app.described("Sent") == null }
    }

    /** A blocked user's messages leave the chat, and the room list's last message. */
    @Test
    fun blockedUsersMessagesAreLeftOut() {
        val app = ChatApp(server)
        app.openRoom()
        runBlocking { app.session.blockList.setUserBlocked(app.bob.userId, true) }
        app.waitUntil { "hello alice" !in app.texts() }
        app.clickText("Back")
        app.waitFor(app.bob.userId)
        assertTrue(app.texts().none { it.endsWith("hello alice") })
    }

    /** A voice message whose file cannot be downloaded tells so on a tap, as opening a file does. */
    @Test
    fun voiceMessageThatFailsToDownloadTellsSo() {
        val app = ChatApp(server)
        app.bob.send(app.roomId, """{"msgtype":"m.audio","body":"voice.ogg","url":"mxc://localhost/missing",
            "info":{"mimetype":"audio/ogg","duration":3000},"org.matrix.msc3245.voice":{}}""")
        app.openRoom()
        app.waitFor("Voice message 0:03")
        app.clickText("Voice message 0:03")
        app.waitUntil { "Something went wrong" in app.texts() }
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

    /**
     * A call waits for the microphone: a question asked while another is open (answered with nothing) places none; a
     * refusal is told, with Open settings leading to the app's page in the system settings.
     */
    @Test
    fun refusedMicrophonePlacesNoCall() {
        val app = ChatApp(server)
        app.openRoom()
        app.clickText("Call")
        val asked = shadowOf(app.activity).lastRequestedPermission
        app.activity.onRequestPermissionsResult(asked.requestCode, emptyArray(), IntArray(0))
        val launcher = (app.activity.application as KilogramApplication).container.callLauncher
        assertNotNull(launcher.pendingRequest)
        app.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        app.waitFor("Calls need access to the microphone")
        assertNotNull(launcher.pendingRequest)
        app.click("Open settings", last = true)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app.activity.application).nextStartedActivity.action)
    }
}
