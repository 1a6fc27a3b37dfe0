package unnamed

import android.app.Application
import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.homeserver.Homeserver

/** Media sent into an open chat: an image, and a voice message recorded with MediaRecorder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaSendTest {
    private val server = Homeserver(0).start()
    private val bob = TestIdentity(server, "bob")
    private val app = RuntimeEnvironment.getApplication() as Application

    @After
    fun stop() = server.stop()

    /** Alice's open chat with bob; the room's events as bob reads them. */
    private suspend fun openChat(): Pair<ChatRoom, () -> String> {
        val alice = TestIdentity(server, "alice")
        val roomId = bob.createRoom(alice.userId)
        alice.join(roomId)
        val client = ClientBuilder().f(server.url).b()
        client.login("alice", "pw", null, null)
        val session = MatrixSession(client, client.g0().f().e().b(), server.url, MatrixHttpClient(), File(app.filesDir, "s"),
            ClientConfig(File(app.cacheDir, "s")), SessionHost {}, SessionEvents {}, SessionSettings {})
        session.start()
        withTimeout(10_000) { while (client.getRoom(roomId) == null) delay(50) }
        val room = ChatRoom.open(session.fetchRoom(roomId), session.userId)
        return room to { runBlocking { bob.request("GET", listOf("v3", "rooms", roomId, "messages"), mapOf("dir" to "b"), null, 30000).body } }
    }

    @Test
    fun imageIsSent() = runBlocking {
        val (room, events) = openChat()
        val file = File(app.cacheDir, "photo.png")
        file.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        room.send(ImageMedia(file, "image/png", 4, 3, null, null), null)
        withTimeout(10_000) { while (room.messages.value.none { it.body is ImageBody }) delay(50) }
        assertTrue(events().contains("\"msgtype\":\"m.image\""))
        room.close()
    }

    @Test
    fun voiceMessageIsRecordedAndSent() = runBlocking {
        val (room, events) = openChat()
        val recorder = VoiceRecorder(app, CoroutineScope(SupervisorJob() + Dispatchers.IO))
        val file = File(app.cacheDir, "voice-message-1.m4a")
        recorder.start(file)
        file.writeBytes(ByteArray(64)) // what the recorder would have written
        val voice = recorder.finish()!!
        room.send(voice, null)
        withTimeout(10_000) { while (room.messages.value.none { (it.body as? AudioBody)?.voice == true }) delay(50) }
        assertTrue(events().contains("org.matrix.msc3245.voice"))
        room.close()
    }
}
