package unnamed

import android.app.Application
import android.media.MediaPlayer
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.time.format.DateTimeFormatter
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

// The parts ChatViewModel (the chat screen's model) names: its scope, the open chat, the draft,
// the uploads and their jobs, the recording and playback of voice messages, and the banner above
// the chat (its notification level, cooldown and mention suggestions).

/** A view model: its coroutine scope lives until clear(). */
abstract class ScopedViewModel : ViewModelState() {
    @JvmField val scope = CoroutineScope(SupervisorJob() + Effects.main)

    open fun onCleared() {}

    fun clear() {
        onCleared()
        scope.cancel()
        closeAll()
    }
}

/**
 * A block that Java's Function2 hands to a launch or an upload: invoke(arg, continuation) runs
 * run(arg) as a coroutine, returning its result or COROUTINE_SUSPENDED.
 */
abstract class SuspendRun : TwoArgFunction {
    abstract suspend fun run(arg: Any?): Any?

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?, continuation: Any?): Any? =
        (suspend { run(arg) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}

object ViewModelScopes {
    @JvmStatic fun scopeOf(viewModel: ScopedViewModel): CoroutineScope = viewModel.scope
}

/** The open chat as the view model names it. */
typealias RoomInfo = ChatRoom

/** The app's container as the chat names it: its application and the chat's files. */
typealias AppContainer = AppContextHolder

val AppContextHolder.application: Application get() = app

val AppContextHolder.storage: MediaStorage get() = MediaStorage(app)

/** A picked file: where it is, its type and name. */
class ResolvedMedia(@JvmField val uri: Uri, @JvmField val mimeType: String?, @JvmField val name: String)

/** The chat's files: picked content resolved and copied, recordings created and deleted (under cache/chat). */
class MediaStorage(private val application: Application) {
    private val dir get() = File(application.cacheDir, "chat").also { it.mkdirs() }

    fun resolve(uri: Uri): ResolvedMedia {
        val resolver = application.contentResolver
        var name = uri.lastPathSegment ?: "file"
        runCatching {
            resolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it >= 0 }?.let { name = cursor.getString(it) ?: name }
                }
            }
        }
        return ResolvedMedia(uri, resolver.getType(uri) ?: MimeTypes.mimeTypeFor(name), name)
    }

    /** A copy of picked content in the chat's files. */
    fun copy(media: ResolvedMedia): File {
        val file = createFile(File(media.name).name)
        application.contentResolver.openInputStream(media.uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    fun createFile(name: String): File = File(dir, name)

    fun delete(file: File) = file.delete()
}

/** A message's key when it has an event id: a reply to it names that id. */
class MediaIdHolder(@JvmField val id: String)

val ChatMessage.key: Any get() = MediaIdHolder(id)

/** What an upload sends. */
enum class MediaKind { Photo, Video, VideoNote, Voice, File }

/** An upload on its way: its request id and kind (shown until it is sent). */
class MediaItem(@JvmField val requestId: Long, @JvmField val kind: MediaKind, @JvmField val progress: Float?) : MediaEvent(requestId)

typealias RecordMode = InputMode

typealias RecordKind = InputMode

typealias RecordState = RecordingState

typealias RecordIdle = RecordingIdle

typealias VoiceRecording = RecordingLive

typealias VideoRecording = RecordingHeld

/** Held while an upload waits for the room's rate limit. */
class UploadLock

/** The banner above a chat: its notification level, cooldown (s), message limit, mention suggestions, hidden. */
data class BannerState(
    @JvmField val notificationLevel: NotificationLevel?,
    @JvmField val cooldown: Int,
    @JvmField val limit: Int,
    @JvmField val suggestions: List<Any?>,
    @JvmField val hidden: Boolean,
    @JvmField val loading: Boolean,
) {
    companion object {
        /** copy for Java callers: each set mask bit (0 to 4) keeps that field; loading is kept. */
        @JvmStatic fun copy(state: BannerState, level: NotificationLevel?, cooldown: Int, limit: Int, suggestions: List<Any?>?, hidden: Boolean,
                            mask: Int) = BannerState(
            if (mask and 1 != 0) state.notificationLevel else level,
            if (mask and 2 != 0) state.cooldown else cooldown,
            if (mask and 4 != 0) state.limit else limit,
            if (mask and 8 != 0) state.suggestions else suggestions!!,
            if (mask and 16 != 0) state.hidden else hidden,
            state.loading,
        )
    }
}

/** The defaults of the rate limit and of the chat that getWaitMillis reads beside the limits. */
object RateLimitDefaults {
    @JvmField val config = UploadLimits.DEFAULT
}

object ChatDefaults {
    @JvmField val items: List<MediaKind> = MediaKind.entries
}

/** A timeline entry as the rate limit reads it: the message, own or not, its status and time. */
class MediaEntry(@JvmField val message: ChatMessage)

typealias UploadStatus = SendState

val ChatMessage.isMine: Boolean get() = outgoing

val ChatMessage.status: SendState get() = sendState

val ChatMessage.sentAt: Long get() = timestamp

/** The chat's timeline as the view model keeps it. */
class MediaState(@JvmField val timeline: List<Any?> = emptyList())

/** Pairs the open chat with the last error (kind 3). */
class PairCombiner(private val kind: Int, completion: Any?, private val unused: Int) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(room: Any?, error: Any?): Any? = room to error
}

/** The open chat's messages as the view model's MediaState: those of blocked users are left out. */
class MediaStateLoader(private val viewModel: ChatViewModel, completion: Any?) : suspend (Any?) -> Flow<Any?> {
    override suspend fun invoke(pair: Any?): Flow<Any?> {
        val room = (pair as Pair<*, *>).first as ChatRoom? ?: return emptyFlow()
        return room.messages.combine(room.chat.blockedUsers) { messages, blocked ->
            MediaState(messages.filter { it.senderId !in blocked }.map(::MediaEntry))
        }
    }
}

/**
 * The view model's launched blocks: 0 opens the chat (joining it first when it is an invite), 1
 * fetches the banner's notification level, 4 shows the banner again once typing has paused.
 */
class ChatLaunchBlock(private val viewModel: ChatViewModel, completion: Any?, private val kind: Int) : SuspendRun() {
    override suspend fun run(arg: Any?): Any? {
        when (kind) {
            0 -> try {
                val session = viewModel.session
                if (session.client.getRoom(viewModel.chatId)?.use { it.membership() } == Membership.Invited) session.joinRoom(viewModel.chatId)
                viewModel.room.value = ChatRoom.open(viewModel.session.fetchRoom(viewModel.chatId), viewModel.session.userId)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                viewModel.waveform.value = e
            }
            1 -> viewModel.fetchLimits()
            else -> {
                delay(TYPING_PAUSE_MS)
                viewModel.setRecording(false)
            }
        }
        return Unit
    }

    private companion object {
        const val TYPING_PAUSE_MS = 4_000L
    }
}

/** Hands upload results on to the chat: a failed one is the chat's error (kind 3). */
class FlowLoop(private val viewModel: ChatViewModel, completion: Any?, private val kind: Int) : SuspendRun() {
    override suspend fun run(arg: Any?): Any? {
        viewModel.chatDataUpdater.collect { result -> if (result is Throwable) viewModel.waveform.value = result }
        return Unit
    }
}

/** Shows or hides the banner and keeps it in the lounge's preferences (kind 4). */
class BannerUpdate(private val viewModel: ChatViewModel, private val hidden: Boolean, completion: Any?, private val kind: Int) : SuspendRun() {
    override suspend fun run(arg: Any?): Any? {
        while (true) {
            val current = viewModel.bannerState.value
            if (viewModel.bannerState.compareAndSet(current, current.copy(hidden = hidden))) break
        }
        viewModel.appContainer.app.getSharedPreferences("kilogram_lounge", 0).edit().putBoolean("banner_hidden", hidden).apply()
        return Unit
    }
}

/** Counts the banner's cooldown down to endAt, a second at a time (kind 1). */
class TimerTask(private val endAt: Long, private val viewModel: ChatViewModel, completion: Any?, private val kind: Int) : SuspendRun() {
    override suspend fun run(arg: Any?): Any? {
        while (true) {
            val left = ((endAt - System.currentTimeMillis() + 999) / 1000).toInt().coerceAtLeast(0)
            while (true) {
                val current = viewModel.bannerState.value
                if (viewModel.bannerState.compareAndSet(current, current.copy(cooldown = left))) break
            }
            if (left == 0) return Unit
            delay(1000)
        }
    }
}

/** Runs a block with the open chat (kind 28), or (kind 29) turns a recorded video note into the media to send. */
class ChatAction private constructor(private val kind: Int, private val block: Any?, private val room: ChatRoom?, private val file: File?) :
    SuspendRun() {
    constructor(block: Function2<*, *, *>, room: ChatRoom, viewModel: ChatViewModel, completion: Any?, kind: Int) : this(kind, block, room, null)

    constructor(viewModel: ChatViewModel, file: File, completion: Any?, kind: Int) : this(kind, null, null, file)

    @Suppress("UNCHECKED_CAST")
    override suspend fun run(arg: Any?): Any? =
        if (kind == 28) suspendCoroutineUninterceptedOrReturn { (block as TwoArgFunction).invoke(room, it) }
        else VideoMedia(file!!, "video/mp4", 0, 0, 0L, null, null, null, true)
}

/** Copies picked content into the chat's files and describes it as the media to send (kind 0). */
class UriUpload(private val viewModel: ChatViewModel, private val media: ResolvedMedia, completion: Any?, private val kind: Int) : SuspendRun() {
    override suspend fun run(arg: Any?): Any? {
        val file = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { viewModel.appContainer.storage.copy(media) }
        val type = media.mimeType ?: "application/octet-stream"
        return when {
            type.startsWith("image/") -> {
                val bounds = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
                android.graphics.BitmapFactory.decodeFile(file.path, bounds)
                ImageMedia(file, type, bounds.outWidth.coerceAtLeast(0), bounds.outHeight.coerceAtLeast(0), null, null)
            }
            type.startsWith("video/") -> VideoMedia(file, type, 0, 0, 0L, null, null, null, false)
            else -> FileMedia(file, type)
        }
    }
}

/**
 * An upload: block (ChatAction 29, UriUpload or a recorded voice message) gives the media, the
 * upload manager sends it to the chat, replying to mediaId when set; then its placeholder and job go.
 */
class UploadJob(
    private val viewModel: ChatViewModel, private val requestId: Long, private val block: Function2<*, *, *>, private val room: ChatRoom,
    private val mediaId: String?, completion: Any?,
) : SuspendRun() {
    override suspend fun run(arg: Any?): Any? {
        try {
            val media = (block as SuspendRun).run(room) as LocalMedia
            viewModel.uploadManager.upload(room, media, mediaId)
        } finally {
            while (true) {
                val current = viewModel.items.value
                if (viewModel.items.compareAndSet(current, current.filter { it.requestId != requestId })) break
            }
            viewModel.pendingJobs.remove(requestId)
        }
        return Unit
    }
}

/** Sends media to a chat through its timeline; the callback hears of each result (the media, or the failure). */
class UploadManager(private val store: SessionMediaManager, private val scope: CoroutineScope, private val callback: ChatCallback) {
    suspend fun upload(room: ChatRoom, media: LocalMedia, inReplyTo: String?) {
        val result: Any = try {
            room.send(media, inReplyTo)
            media
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            e
        }
        callback.deliver(result)
    }
}

/** What the chat's session and uploads report to the view model: kind 2 upload results, 0 the session's failures. */
class ChatCallback(private val viewModel: ChatViewModel, completion: Any?, private val kind: Int) {
    fun deliver(result: Any) {
        if (kind == 2) viewModel.uploadResult.trySend(result) else if (result is Throwable) viewModel.waveform.value = result
    }
}

/** The chat's link to its session: its events say whether the chat (named "chat:<room id>") is the lounge. */
class ChatSession(session: MatrixSession, scope: CoroutineScope, name: String, uploads: UploadManager, callback: ChatCallback) {
    @JvmField val events: Flow<Boolean> = session.roomDirectory.loungeRefState.map { "chat:" + (it as? ConnectedState)?.roomId == name }
}

/**
 * Whether the chat is the lounge (kind 0): only there do the lounge's rate limits, cooldown and
 * mention suggestions apply.
 */
class ChatStateFlow(private val kind: Int, private val events: Flow<Boolean>, private val viewModel: ChatViewModel) : Flow<Boolean> by events

/** Plays voice and audio messages, one at a time, through a media player. */
class Reconnector(private val application: Application, private val scope: CoroutineScope, private val onChange: ReconnectCallback,
                  private val onError: ReconnectHandler) {
    @JvmField var player: Any? = null
    @JvmField var listener: Any? = null
    @JvmField val playing = MutableStateFlow<String?>(null)

    val current: AudioPlayer? get() = player as AudioPlayer?

    fun play(url: String, file: File) {
        reset()
        val next = AudioPlayer(url, file, this)
        player = next
        listener = onChange
        next.setPlaying(true)
    }

    fun reset() {
        current?.setPlaying(false)
        playing.value = null
    }

    internal fun changed(player: AudioPlayer, playingNow: Boolean, error: Exception?) {
        playing.value = if (playingNow) player.url else null
        if (error != null) onError.report(error) else onChange.changed()
    }
}

/** Hears of playback changes (kind 1). */
class ReconnectCallback(private val viewModel: ChatViewModel, private val kind: Int) : PlayerListener {
    fun changed() {}
}

/** Hears of playback failures (kind 5): they are the chat's error. */
class ReconnectHandler(private val viewModel: ChatViewModel, private val kind: Int) {
    fun report(error: Exception) {
        viewModel.waveform.value = error
    }
}

/** The listener a player reports to. */
interface PlayerListener

/** One audio file played with Android's MediaPlayer. */
class AudioPlayer(@JvmField val url: String, private val file: File, private val owner: Reconnector) : PlayerHandle {
    private var media: MediaPlayer? = null

    fun setPlaying(playing: Boolean) {
        if (playing) {
            try {
                media = MediaPlayer()
                media!!.apply {
                    setDataSource(file.path)
                    setOnCompletionListener { owner.changed(this@AudioPlayer, false, null) }
                    prepare()
                    start()
                }
                owner.changed(this, true, null)
            } catch (e: Exception) {
                release()
                owner.changed(this, false, e)
            }
        } else {
            release()
            owner.changed(this, false, null)
        }
    }

    override fun currentTimeline(): Any? = null

    override fun detach(listener: Any?) {}

    override fun release() {
        media?.release()
        media = null
    }
}

// The view model as VoiceMessageRecordSuspend names its parts.

/** The chat's settings: what the record button records. */
class ChatSettings(@JvmField val messageKind: InputMode) {
    /** The settings of a view model, read as state. */
    class Source(private val viewModel: ChatViewModel) {
        val state: StateFlow<ChatSettings> get() = MutableStateFlow(ChatSettings(viewModel.upload.value))
    }
}

val ChatViewModel.settings get() = ChatSettings.Source(this)

val ChatViewModel.recordState get() = callRecorder

val ChatViewModel.recordKind get() = upload

val ChatViewModel.recorder get() = voiceRecorder

val ChatViewModel.playerHolder get() = reconnectTracker

val ChatViewModel.services get() = appContainer

val AppContextHolder.files get() = storage

val ChatViewModel.errors get() = ChatErrors(this)

/** Reports a failure to the chat (its error state). */
class ChatErrors(private val viewModel: ChatViewModel) {
    fun report(error: Exception) {
        viewModel.waveform.value = error
    }
}

object Formats {
    @JvmField val fileTimestamp: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss")
}
