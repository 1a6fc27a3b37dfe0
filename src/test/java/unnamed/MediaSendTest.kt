package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.homeserver.Homeserver

/** Media sent into an open chat of the app: a picked image and video, a voice message recorded with MediaRecorder, a video note. */
@RunWith(RobolectricTestRunner::class)
class MediaSendTest {
    private val server = Homeserver(0).start()

    @After
    fun stop() = server.stop()

    /** The attach button opens the picker; the picked image and video are uploaded and sent. */
    @Test
    fun pickedImageAndVideoAreSent() {
        val app = ChatApp(server)
        app.openRoom()
        val file = File(app.activity.cacheDir, "photo.png")
        file.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val video = File(app.activity.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(300)) }
        app.click(app.described("Attach"))
        val picker = shadowOf(app.activity).nextStartedActivityForResult
        val picked = ClipData.newRawUri(null, Uri.fromFile(file)).apply { addItem(ClipData.Item(Uri.fromFile(video))) }
        shadowOf(app.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })
        app.waitUntil { app.events().let { it.contains("\"msgtype\":\"m.image\"") && it.contains("\"msgtype\":\"m.video\"") } }
        app.waitUntil { app.texts().containsAll(listOf("photo.png", "clip.mp4")) }
    }

    /** Holding the record button records; lifting the finger sends the voice message. */
    @Test
    fun heldRecordButtonSendsAVoiceMessage() {
        val app = ChatApp(server)
        val button = holdRecordButton(app)
        touch(button, MotionEvent.ACTION_UP, 10f)
        app.waitUntil { app.events().contains("org.matrix.msc3245.voice") }
    }

    /** A tap on the record button turns it to video notes; held, it records one with the camera; lifting the finger sends it. */
    @Test
    fun heldRecordButtonSendsAVideoNote() {
        val app = ChatApp(server)
        shadowOf(app.activity.application).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
        app.openRoom()
        val button = app.described("Hold to record a voice message")!!
        touch(button, MotionEvent.ACTION_DOWN, 10f)
        touch(button, MotionEvent.ACTION_UP, 10f)
        app.waitUntil { app.described("Hold to record a video message") != null }
        val videoButton = app.described("Hold to record a video message")!!
        touch(videoButton, MotionEvent.ACTION_DOWN, 10f)
        app.waitFor("Slide left to cancel")
        touch(videoButton, MotionEvent.ACTION_UP, 10f)
        app.waitUntil { Regex("\"filename\":\"video-note-[0-9-]+\\.mp4\"").containsMatchIn(app.events()) }
    }

    /** Dragging the held record button to the left cancels the recording: the bar goes, the recorded file is deleted. */
    @Test
    fun draggingLeftCancelsTheRecording() {
        val app = ChatApp(server)
        val button = holdRecordButton(app)
        touch(button, MotionEvent.ACTION_MOVE, -200f)
        touch(button, MotionEvent.ACTION_UP, -200f)
        app.waitUntil { app.texts().none { it == "Slide left to cancel" } }
        assertEquals(1, recordings.count { !it.exists() })
    }

    /** The files the recording may have (named by the second it started), written as the microphone would have. */
    private var recordings = emptyList<File>()

    private fun holdRecordButton(app: ChatApp): View {
        shadowOf(app.activity.application).grantPermissions("android.permission.RECORD_AUDIO")
        app.openRoom()
        val button = app.described("Hold to record a voice message")!!
        val start = LocalDateTime.now()
        touch(button, MotionEvent.ACTION_DOWN, 10f)
        app.waitFor("Slide left to cancel")
        recordings = (0..Duration.between(start, LocalDateTime.now()).seconds + 1).map {
            File(app.activity.cacheDir, "chat/voice-message-" + start.plusSeconds(it).format(Formats.fileTimestamp) + ".m4a")
        }
        recordings.forEach { it.writeBytes(ByteArray(64)) }
        return button
    }

    private fun touch(view: View, action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10f, 0))
    }
}
