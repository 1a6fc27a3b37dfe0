/*
 * Holds the state of one chat screen and turns user actions into uploads. Composer, media items,
 * recorder mode and banner live in state flows that are changed through compareAndSet retry loops.
 * sendUris and sendVideoNote both go through sendMedia, which checks the room and the rate limit,
 * appends a pending MediaItem and launches an UploadJob stored by request id. The rate limit is
 * worked out from the user's own recent messages in the timeline. onCleared stops recording,
 * cancels the stored jobs, releases the reconnect player and closes the room.
 */
package unnamed

import android.net.Uri
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.SharingStarted

class ChatViewModel(
    @JvmField
    val session: MatrixSession,
    val chatId: String,
    val appContainer: AppContainer,
) : ScopedViewModel() {
    val room = StateFlows.create<RoomInfo?>(null)
    val waveform = StateFlows.create<Throwable?>(null)
    @JvmField
    val progress = StateFlows.create(ComposerState())
    @JvmField
    val items = StateFlows.create(emptyList<MediaItem>())
    val upload = StateFlows.create(RecordMode.Voice)
    val callRecorder = StateFlows.create<RecordingState>(RecordingState.Idle)

    val uploadResult = CoroutineHelpers.newChannel(-2, 6, null)
    /**
     * Source of request ids: each sendMedia call takes the next value, so ids start at 1 and key
     * both pendingJobs and the appended MediaItem.
     */
    val requestCounter = AtomicLong()
    @JvmField
    val pendingJobs = HashMap<Long, LaunchedJob>()
    val waitState = UploadLock()
    val voiceRecorder = VoiceRecorder(appContainer.application, ViewModelScopes.scopeOf(this))
    val chatDataUpdater = FlowAdapters.fromChannel(uploadResult)

    val uploadManager = UploadManager(
        session.fileStore,
        ViewModelScopes.scopeOf(this),
        ChatCallback(this, null, 2),
    )
    val chatSession = ChatSession(
        session,
        ViewModelScopes.scopeOf(this),
        "chat:$chatId",
        uploadManager,
        ChatCallback(this, null, 0),
    )
    @JvmField
    val canRecord = StateFlowHelpers.stateIn(
        ChatStateFlow(0, chatSession.events, this),
        ViewModelScopes.scopeOf(this),
        SharingStarted.Eagerly,
        false,
    )

    /**
     * The hidden flag is restored from the private banner_hidden preference and is false when the
     * preference was never written.
     */
    @JvmField
    val bannerState = StateFlows.create(
        BannerState(
            null,
            0,
            20,
            emptyList(),
            appContainer.application.getSharedPreferences("kilogram_lounge", 0)
                .getBoolean("banner_hidden", false),
            false,
        ),
    )
    val banner = StateFlowHelpers.asStateFlow(bannerState)

    val sentMessageIds = ArrayList<Long>()
    @JvmField
    val seenIds = HashSet<Any>()
    val reconnectTracker = Reconnector(
        appContainer.application,
        ViewModelScopes.scopeOf(this),
        ReconnectCallback(this, 1),
        ReconnectHandler(this, 5),
    )

    var recordingJob: LaunchedJob? = null
    var pendingJob: LaunchedJob? = null
    var timerJob: LaunchedJob? = null
    var recordingFile: File? = null
    var mediaId: String? = null
    /**
     * Last value passed to setHidden; setRecording reads it so it does not hide or show the banner
     * twice.
     */
    var active: Boolean = false

    /**
     * Built from room and waveform together and collected eagerly, so media.value, which
     * getWaitMillis reads, is filled before any UI subscribes; it starts as a default MediaState.
     */
    val media = StateFlowHelpers.stateIn(
        FlowOps.switchLatest(
            CombinedFlow(room, waveform, PairCombiner(3, null, 0)),
            MediaStateLoader(this, null),
        ),
        ViewModelScopes.scopeOf(this),
        SharingStarted.Eagerly,
        MediaState(),
    )

    init {
        waveform.value = null
        CoroutineLauncher.launch(
            ViewModelScopes.scopeOf(this),
            null,
            FlowLoop(this, null, 3),
            3,
        )
        CoroutineLauncher.launch(
            ViewModelScopes.scopeOf(this),
            null,
            ChatLaunchBlock(this, null, 0),
            3,
        )
        CoroutineLauncher.launch(
            ViewModelScopes.scopeOf(this),
            null,
            ChatLaunchBlock(this, null, 1),
            3,
        )
    }

    /**
     * Recording is stopped first so its files are deleted, then upload jobs are cancelled, the
     * reconnect player is detached, released and dropped, and the room is closed last.
     */
    override fun onCleared() {
        stopRecording()
        for (job in pendingJobs.values) {
            job.cancel(null)
        }
        val tracker = reconnectTracker
        tracker.reset()
        (tracker.player as PlayerHandle?)?.detach(tracker.listener as PlayerListener)
        (tracker.player as PlayerHandle?)?.release()
        tracker.player = null
        (room.value)?.close()
    }

    /**
     * Runs block with the current room in the view model scope; does nothing while no room is
     * loaded.
     */
    fun launchWithRoom(block: Function2<*, *, *>) {
        val roomInfo = room.value ?: return
        CoroutineLauncher.launch(
            ViewModelScopes.scopeOf(this),
            null,
            ChatAction(block, roomInfo, this, null, 28),
            3,
        )
    }

    /**
     * Frees the native recorder and deletes both the recorder's output file and recordingFile, but
     * only while a recording is in progress; the state becomes Idle in every case.
     */
    fun stopRecording() {
        if (callRecorder.value is RecordingState.Recording) {
            pendingJob?.cancel(null)
            val recorder = voiceRecorder
            val mediaRecorder = recorder.mediaRecorder
            if (mediaRecorder != null) {
                recorder.levelJob?.cancel(null)
                recorder.mediaRecorder = null
                try {
                    mediaRecorder.stop()
                } catch (e: Throwable) {
                    // failures while stopping are ignored; the recorder is released below
                }
                // Release runs even when stop threw, so the recorder is freed either way.
                mediaRecorder.release()
                recorder.outputFile?.delete()
                recorder.outputFile = null
            }
            recordingFile?.let { appContainer.storage.delete(it) }
            recordingFile = null
        }
        callRecorder.value = RecordingState.Idle
    }

    /**
     * Limits come from the lounge state only while it is a ConnectedState; any other state falls
     * back to UploadLimits.DEFAULT.
     */
    fun getLimits(): UploadLimits {
        val connected = session.roomDirectory.loungeRefState.value as? ConnectedState
        return connected?.limits ?: UploadLimits.DEFAULT
    }

    /**
     * Only blocks while canRecord is true. An active banner cooldown blocks without scheduling a
     * timer; otherwise a positive rate-limit wait blocks and restarts the timer for that length.
     */
    fun shouldWait(): Boolean {
        if (canRecord.value) {
            if ((bannerState.value).cooldown > 0) {
                return true
            }
            val waitMillis = getWaitMillis()
            if (waitMillis > 0L) {
                scheduleTimer(waitMillis)
                return true
            }
        }
        return false
    }

    /**
     * Sliding-window limit over the sentAt of the user's own messages that did not fail. Stamps in
     * (now - 60 s, now + 5 s] count, and with at least maxPerMinute of them the entry maxPerMinute
     * places from the end sets the wait. Example: limit 3 with four recent stamps picks index 1;
     * if that is now - 50 000, wait = max(1 000, now - 50 000 + 60 000 - now + 500) = 10 500 ms. A
     * limit of 0 or less turns the check off.
     */
    fun getWaitMillis(): Long {
        val rateConfig = RateLimitDefaults.config
        val chatDefaults = ChatDefaults.items
        val list = (media.value.timeline)
            .mapNotNull { uiItem ->
                (uiItem as? MediaEntry)?.message
                    ?.run { if (isMine && status != UploadStatus.Failed) sentAt else null }
            }

        val currentTime = System.currentTimeMillis()
        val allowedUploads = getLimits().maxPerMinute
        if (allowedUploads <= 0) return 0L

        val recentUploads = list
            .filter { timestamp ->
                timestamp > currentTime - CONFIG_STALE_MS &&
                    timestamp <= currentTime + RATE_BUFFER_MS
            }
            .toList()
        if (recentUploads.size >= allowedUploads) {
            val oldestRecent = recentUploads[recentUploads.size - allowedUploads]
            return maxOf(CONFIG_MIN_WAIT_MS, oldestRecent + CONFIG_STALE_MS - currentTime + CONFIG_WAIT_BUFFER_MS)
        }
        return 0L
    }

    /**
     * Leaves recording mode even when no file arrived; a null file sends nothing.
     */
    fun sendVideoNote(file: File?) {
        callRecorder.value = RecordingState.Idle
        file ?: return
        sendMedia(
            MediaKind.VideoNote,
            ChatAction(this, file, null, 29),
        )
    }

    /**
     * The request is dropped without notice when no room is loaded or shouldWait blocks. The reply
     * target's media id is taken before the launch, so it goes to this upload only.
     */
    fun sendMedia(kind: MediaKind, block: Function2<*, *, *>) {
        val chat = room.value
        if (chat == null || shouldWait()) return

        val requestId = requestCounter.incrementAndGet()
        val nextMediaId = takeMediaId()
        // Retries until the append lands on an unchanged list, so a concurrent change to items is
        // not overwritten.
        while (true) {
            val current = items.value
            if (items.compareAndSet(current, current + MediaItem(requestId, kind, null))) break
        }

        pendingJobs[requestId] = CoroutineLauncher.launch(
            ViewModelScopes.scopeOf(this),
            null,
            UploadJob(this, requestId, block, chat, nextMediaId, null),
            3,
        )
    }

    /**
     * Stores the fetched notification level in bannerState. Failed fetches leave the banner as it
     * was, while cancellation is rethrown so the coroutine still stops.
     */
    suspend fun fetchLimits() {
        val response = try {
            session.roomDirectory.fetchNotificationLevel()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return
        }

        try {
            while (true) {
                val current = bannerState.value
                if (bannerState.compareAndSet(current, current.copy(notificationLevel = response))) break
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
    }

    /**
     * Sets active before launching BannerUpdate, so setRecording sees the new value at once.
     */
    fun setHidden(hidden: Boolean) {
        active = hidden
        CoroutineLauncher.launch(
            ViewModelScopes.scopeOf(this),
            null,
            BannerUpdate(this, hidden, null, 4),
            3,
        )
    }

    /**
     * Each URI becomes its own sendMedia call with its own room and rate checks. A mime type
     * starting with video/ selects Video; a missing or other type selects Photo.
     */
    fun sendUris(list: List<Uri>) {
        for (uri in list) {
            val resolved = appContainer.storage.resolve(uri)
            val contentType = resolved.mimeType
            sendMedia((
                if (contentType != null && contentType.startsWith("video/")) {
                    MediaKind.Video
                } else {
                    MediaKind.Photo
                }
            ), UriUpload(this, resolved, null, 0))
        }
    }

    /**
     * Only one timer runs, because any earlier one is cancelled; the end time is fixed as an
     * absolute wall-clock instant.
     */
    fun scheduleTimer(delayMillis: Long) {
        timerJob?.cancel(null)
        val endAt = System.currentTimeMillis() + delayMillis
        timerJob = CoroutineLauncher.launch(
            ViewModelScopes.scopeOf(this),
            null,
            TimerTask(endAt, this, null, 1),
            3,
        )
    }

    /**
     * When the reply target's key is a MediaIdHolder, returns its id and clears the reply target
     * so the id is handed out once. Otherwise returns null and leaves the composer as it is.
     */
    fun takeMediaId(): String? {
        val composer = progress
        val chatData = (composer.value.replyTarget?.key as? MediaIdHolder)?.id
        if (chatData != null) {
            while (true) {
                val current = composer.value
                if (composer.compareAndSet(current, current.copy(replyTarget = null))) break
            }
        }
        return chatData
    }

    /**
     * Each call cancels the previous recording job. Starting calls setHidden(true) unless active
     * is already true, then launches a new job; stopping calls setHidden(false) only when active
     * is true.
     */
    fun setRecording(recording: Boolean) {
        recordingJob?.cancel(null)
        val m = active
        if (recording) {
            if (!m) {
                setHidden(true)
            }
            recordingJob = CoroutineLauncher.launch(
                ViewModelScopes.scopeOf(this),
                null,
                ChatLaunchBlock(this, null, 4),
                3,
            )
            return
        }
        if (m) {
            setHidden(false)
        }
    }

    companion object {
        /**
         * Window for getWaitMillis: stamps older than 60 s stop counting, stamps up to 5 s ahead
         * still count, and computed waits get 500 ms added and never fall below 1 s.
         */
        private const val CONFIG_STALE_MS: Long = 60_000L
        private const val RATE_BUFFER_MS: Long = 5_000L
        private const val CONFIG_MIN_WAIT_MS: Long = 1_000L
        private const val CONFIG_WAIT_BUFFER_MS: Long = 500L
    }
}
