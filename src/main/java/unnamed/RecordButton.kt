package unnamed

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.view.MotionEvent
import android.view.View
import java.time.LocalDateTime
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import android.util.Log
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay

// The record button of the input bar: its pointer input (VoiceMessageRecordSuspend's gesture, fed
// by the view's touches), the controller the gesture drives, and the blocks it launches.

/** What VoiceMessageRecordSuspend's state holds: the input bar's controller. */
class ChatInputHandle(@JvmField val controller: ChatInputController)

/**
 * Starts, stops (sends) and cancels recordings for the record button: the view model records voice
 * messages, the camera video notes; permissions are asked through launchPermissions, hints are
 * shown in the notice host.
 */
class ChatInputController(@JvmField val viewModel: ChatViewModel, @JvmField val scope: CoroutineScope, @JvmField val notices: hj6) {
    @JvmField var launchPermissions: Callback1? = null
    @JvmField var voiceStarted = false
    @JvmField var videoLocked = false
    @JvmField val camera = VideoNoteCamera()

    /** Set when a video note starts: the camera records it into a new file of the chat (video-note-<time>.mp4). */
    var videoStarted = false
        set(started) {
            field = started
            if (started) {
                camera.start(viewModel.appContainer.storage.createFile("video-note-" + LocalDateTime.now().format(Formats.fileTimestamp) + ".mp4"))
            }
        }

    fun hasPermission(permission: String) =
        viewModel.appContainer.app.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /** Ends the recording: the voice message or video note is sent. */
    fun stopRecording() {
        if (videoStarted) {
            videoStarted = false
            viewModel.sendVideoNote(camera.stop())
        }
        if (!voiceStarted) return
        voiceStarted = false
        viewModel.recordingJob?.cancel(null)
        val media = viewModel.voiceRecorder.finish()
        viewModel.recordingFile = null
        viewModel.callRecorder.value = RecordingState.Idle
        if (media != null) viewModel.sendMedia(MediaKind.Voice, VoiceSend(media))
    }

    /** Drops the recording. */
    fun cancelRecording() {
        voiceStarted = false
        videoStarted = false
        camera.cancel()
        viewModel.recordingJob?.cancel(null)
        viewModel.stopRecording()
    }
}

/** Hands a finished voice message to the upload. */
class VoiceSend(private val media: VoiceMedia) : SuspendRun() {
    override suspend fun run(arg: Any?): Any? = media
}

/** Keeps a live voice recording's elapsed time and level in the view model's state (kind 3). */
class RecordTimerBlock(private val viewModel: ChatViewModel, completion: Any?, private val kind: Int) : SuspendRun() {
    override suspend fun run(arg: Any?): Any? {
        val started = System.currentTimeMillis()
        while (true) {
            delay(100)
            val current = viewModel.callRecorder.value as? RecordingLive ?: return Unit
            viewModel.callRecorder.value = RecordingLive(viewModel.voiceRecorder.level.value, System.currentTimeMillis() - started, current.running)
        }
    }
}

/** Shows a hint (a string resource) in the controller's notices (kind 1). */
class MessageBlock(private val controller: ChatInputController, private val messageRes: Int, completion: Any?, private val kind: Int) : SuspendRun() {
    override suspend fun run(arg: Any?): Any? {
        return controller.notices.show(controller.viewModel.appContainer.app.getString(messageRes), null)
    }
}

/** Waits for the pointer to lift (kind 2): the up change, within the caller's timeout. */
class DownTimeoutBlock(private val kind: Int, completion: Any?) : suspend (PointerScope) -> Any? {
    override suspend fun invoke(scope: PointerScope): Any? {
        while (true) {
            val event = scope.awaitEvent(PointerPass.Main)
            event.changes.firstOrNull { changedToUp(it) }?.let { return it }
        }
    }
}

/** An offset packed as x and y float bits (high and low). */
class OffsetBits(@JvmField val packed: Long) {
    companion object {
        @JvmStatic fun minus(a: Long, b: Long): Long {
            val x = Float.fromBits((a ushr 32).toInt()) - Float.fromBits((b ushr 32).toInt())
            val y = Float.fromBits(a.toInt()) - Float.fromBits(b.toInt())
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
        }
    }
}

object PointerIds {
    @JvmStatic fun same(a: Long, b: Long) = sameId(a, b)
}

typealias PointerEventData = PointerEvent

typealias ReadableValue = MutableValue

/** The gestures' waits as a hand-written state machine calls them: the continuation given, a result or COROUTINE_SUSPENDED. */
object GestureUtils {
    /** Waits for a pointer to go down (defaults 3: consumed or not, main pass). */
    @JvmStatic fun awaitFirstDown(scope: PointerScope?, cont: Continuation<Any?>, defaults: Int): Any? =
        (suspend { awaitFirstPress(scope!!) }).startCoroutineUninterceptedOrReturn(cont)

    /** Waits until no pointer is down. */
    @JvmStatic fun waitForUp(scope: PointerScope?, pass: PointerPass, cont: Continuation<Any?>): Any? =
        (suspend { while (scope!!.awaitEvent(pass).changes.any { it.pressed }) Unit }).startCoroutineUninterceptedOrReturn(cont)
}

fun PointerScope.awaitPointerEvent(pass: PointerPass, cont: Continuation<Any?>): Any? =
    (suspend { awaitEvent(pass) }).startCoroutineUninterceptedOrReturn(cont)

@Suppress("UNCHECKED_CAST")
fun PointerScope.withTimeoutOrNull(timeMillis: Long, block: Any, cont: Continuation<Any?>): Any? {
    val scope = this
    return (suspend { kotlinx.coroutines.withTimeoutOrNull(timeMillis) { (block as suspend (PointerScope) -> Any?).invoke(scope) } })
        .startCoroutineUninterceptedOrReturn(cont)
}

/**
 * A view's touches as pointer events, for a gesture block run again after each gesture. The block
 * suspends only on the scope (restricted suspension, an empty context): touches resume it on the
 * main thread.
 */
class ViewPointerScope(private val view: View) : PointerScope {
    private val events = Channel<PointerEvent>(Channel.UNLIMITED)
    private var pressed = false

    override val node get() = PointerScope.Node((view.width.toLong() shl 32) or view.height.toLong())

    override fun touchPadding() = 0L

    override suspend fun awaitEvent(pass: PointerPass): PointerEvent = events.receive()

    @SuppressLint("ClickableViewAccessibility")
    fun attach(block: Any?) {
        view.setOnTouchListener { _, e ->
            val down = e.actionMasked != MotionEvent.ACTION_UP && e.actionMasked != MotionEvent.ACTION_CANCEL
            val position = (e.x.toRawBits().toLong() shl 32) or (e.y.toRawBits().toLong() and 0xFFFFFFFFL)
            events.trySend(PointerEvent(listOf(PointerChange(0L, down, pressed, position)), if (down && !pressed) 0x42 else 0))
            pressed = down
            true
        }
        run(block)
    }

    @Suppress("UNCHECKED_CAST")
    private fun run(block: Any?) {
        (block as suspend PointerScope.() -> Any?).startCoroutine(this, Continuation(EmptyCoroutineContext) { result ->
            result.onSuccess { run(block) }.onFailure { Log.w("Chat", "record gesture failed", it) }
        })
    }
}
