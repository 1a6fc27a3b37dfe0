package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.homeserver.Homeserver

/** Media sent into an open chat of the app: a picked image, and a voice message recorded with MediaRecorder. */
@RunWith(RobolectricTestRunner::class)
class MediaSendTest {
    private val server = Homeserver(0).start()

    @After
    fun stop() = server.stop()

    /** The attach button opens the picker; the picked image is uploaded and sent. */
    @Test
    fun pickedImageIsSent() {
        val app = ChatApp(server)
        app.openRoom()
        val file = File(app.activity.cacheDir, "photo.png")
        file.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        app.click(app.described("Attach"))
        val picker = shadowOf(app.activity).nextStartedActivityForResult
        shadowOf(app.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        app.waitUntil { app.events().contains("\"msgtype\":\"m.image\"") }
        app.waitFor("photo.png")
    }

    /** Holding the record button records; lifting the finger sends the voice message. */
    @Test
    fun heldRecordButtonSendsAVoiceMessage() {
        val app = ChatApp(server)
        shadowOf(app.activity.application).grantPermissions("android.permission.RECORD_AUDIO")
        app.openRoom()
        val button = app.described("Hold to record a voice message")!!
        val down = SystemClock.uptimeMillis()
        val start = LocalDateTime.now()
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        app.waitFor("Slide left to cancel")
        // What the microphone would have given the recorder, in the file named by the time it started.
        for (s in 0..Duration.between(start, LocalDateTime.now()).seconds + 1) {
            File(app.activity.cacheDir, "chat/voice-message-" + start.plusSeconds(s).format(Formats.fileTimestamp) + ".m4a").writeBytes(ByteArray(64))
        }
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, 10f, 0))
        app.waitUntil { app.events().contains("org.matrix.msc3245.voice") }
    }
}
