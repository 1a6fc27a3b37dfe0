package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import ms.ct.kilogram.KilogramApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ms.ct.kilogram.R

/**
 * The chat part of the main screen: the room list, or the chat opened from it or by an OPEN_CHAT
 * intent (openRequests, taken and cleared here).
 */
object ChatScreen {
    private const val KEY = 0x43480000

    fun show(app: Application, scope: CoroutineScope, openRequests: StateFlowRef<String?>, session: MatrixSession, c: Composer) {
        @Suppress("UNCHECKED_CAST")
        val model = SaveableUtil.rememberSaved(emptyArray(), { ChatScreenModel(app, scope, session) }, c) as ChatScreenModel
        val request = Effects.collectAsState(openRequests, c).value as String?
        val take: suspend (CoroutineScope) -> Unit = { if (request != null) { openRequests.value = null; model.open(request) } }
        Effects.launchedEffect(request, null, take, c)
        val chat = model.chat.value as ChatViewModel?
        c.startReplaceGroup(if (chat == null) KEY else KEY + 1)
        if (chat == null) {
            roomList(model, session, c)
            storage(model, c)
        } else {
            chat(model, chat, c)
        }
        c.endGroup(false)
        (model.notices.message.value as String?)?.let { label(c, it) }
        (model.notices.action.value as String?)?.let { button(c, it) { model.notices.performAction() } }
    }

    /** The media cache's usage, and a button that clears it. */
    private fun storage(model: ChatScreenModel, c: Composer) {
        val load: suspend (CoroutineScope) -> Unit = { model.loadUsage() }
        Effects.launchedEffect(model, null, load, c)
        (model.usage.value as TotalUsage?)?.let {
            label(c, "Media ${it.media / 1024} KB, cache ${it.eventCache / 1024} KB, stores ${it.stores / 1024} KB")
        }
        button(c, "Clear media cache") { model.clearCache() }
    }

    /**
     * The rooms under two headers, the invites and the other chats (a tap on a header folds its section), one row a
     * room: its name (a direct chat's other user when it has none), last message (none from a blocked user) and unread
     * count; a tap opens it.
     */
    private fun roomList(model: ChatScreenModel, session: MatrixSession, c: Composer) {
        val state = Effects.collectAsState(session.loadingState, c).value as LoadingState
        val blocked = Effects.collectAsState(session.blockList.blockedUsers, c).value as Set<*>
        val folded = model.folded.value as Set<*>
        val (invites, chats) = state.rooms.partition { (it as RoomDetails).membership == MembershipEnum.Invited }
        for ((kind, rooms) in listOf(SectionKind.Invites to invites, SectionKind.Chats to chats)) {
            c.startReplaceGroup(KEY + 9 + kind.ordinal)
            if (kind == SectionKind.Chats || rooms.isNotEmpty()) {
                ComposeHelpers.sectionHeader(kind, rooms.size, Callback1 { model.folded.value = if (it in folded) folded - it else folded + it },
                    BaseModifier.INSTANCE, c as UiComposer, 0)
            }
            for (entry in if (kind in folded) emptyList() else rooms) {
                val room = entry as RoomDetails
                c.startMovableGroup(KEY + 2, room.id)
                Widgets.column(c, ClickableElement({ model.open(room.id) }, true).then(PaddingElement(0f, 8f, 0f, 8f)), null, null,
                    ComposableBlock(KEY + 3, { cc: Any?, _: Any? ->
                        val inner = cc as Composer
                        val unread = room.notificationCount
                        val name = room.name.ifBlank { room.counterpartId ?: room.id }
                        label(inner, if (unread > 0) "$name ($unread)" else name)
                        room.lastMessage?.takeIf { it.senderId !in blocked }?.let { label(inner, describe(it, inner)) }
                    }, false))
                c.endGroup(false)
            }
            c.endGroup(false)
        }
    }

    /** The open chat (its view model): its messages, the message sheet and the input bar. */
    private fun chat(model: ChatScreenModel, chat: ChatViewModel, c: Composer) {
        button(c, "Back") { model.close() }
        button(c, "Call") { model.calls.startCall(chat.chatId, false, true, null) }
        button(c, "Video call") { model.calls.startCall(chat.chatId, true, true, null) }
        (Effects.collectAsState(chat.waveform, c).value as Throwable?)?.let { label(c, UiResources.string(ListOps.errorMessageRes(it), c)) }
        val room = Effects.collectAsState(chat.room, c).value as ChatRoom?
        val timeline = (Effects.collectAsState(chat.media, c).value as MediaState).timeline
        var previous: ChatMessage? = null
        for (entry in timeline) {
            val message = (entry as MediaEntry).message
            c.startMovableGroup(KEY + 4, message.id)
            if (previous == null || !sameDay(previous.timestamp, message.timestamp)) ComposeHelpers.dateSeparator(message.timestamp, c as UiComposer, 0)
            ComposeHelpers.messageBubble(message, room?.timeline?.details?.isDirect == true, previous?.senderId != message.senderId,
                Callback1 { model.sheet.value = it }, Callback2 { _, _ -> }, model.loader, model.playback, model.attachments, null, c as UiComposer, 0)
            c.endGroup(false)
            previous = message
        }
        // Shown up to its latest message, the chat is read.
        val latest = (timeline.lastOrNull() as MediaEntry?)?.message?.id
        val read: suspend (CoroutineScope) -> Unit = { if (latest != null) runCatching { withContext(NonCancellable) { room?.timeline?.markAsRead() } } }
        Effects.launchedEffect(latest, room, read, c)
        for (upload in Effects.collectAsState(chat.items, c).value as List<*>) {
            c.startMovableGroup(KEY + 8, (upload as MediaItem).requestId)
            label(c, UiResources.string(R.string.chat_status_sending, c))
            c.endGroup(false)
        }
        val selected = model.sheet.value as ChatMessage?
        c.startReplaceGroup(if (selected != null) KEY + 5 else KEY + 6)
        if (selected != null) {
            ComposeHelpers.messageSheet(selected, Callback0 { model.sheet.value = null }, Callback1 {}, Callback0 { model.reply(selected) },
                Callback0 { model.copy(selected) }, Callback0 { model.edit(selected) }, Callback0 { model.delete(selected) }, null,
                (selected.body as? MediaBody)?.let { body -> Callback0 { model.share(body) } }, null, null, c as UiComposer, 0)
        }
        c.endGroup(false)
        ComposeHelpers.chatInputBar(Effects.collectAsState(chat.progress, c).value as MessageDraft, Callback1 { model.type(it as String) },
            Callback0 { model.send() }, Callback0 { model.dismissTarget() }, Callback0 { model.attach() },
            Effects.collectAsState(chat.upload, c).value as InputMode, Effects.collectAsState(chat.callRecorder, c).value as RecordingState,
            model.slots!!, 0L, c as UiComposer, 0)
    }

    private fun label(c: Composer, text: String) = Widgets.text(c, text, null, ColorValue.UNSPECIFIED, 0L, null, null, 1, 0, null)

    private fun button(c: Composer, text: String, onClick: () -> Unit) {
        c.startReplaceGroup(text.hashCode())
        Widgets.button(c, onClick, null, true, (c.consume(Themes.localColors) as Palette).primary, null,
            ComposableBlock(KEY + 7, { cc: Any?, _: Any? -> label(cc as Composer, text) }, false))
        c.endGroup(false)
    }

    private fun sameDay(a: Long, b: Long) = java.time.Instant.ofEpochMilli(a).atZone(java.time.ZoneId.systemDefault()).toLocalDate() ==
        java.time.Instant.ofEpochMilli(b).atZone(java.time.ZoneId.systemDefault()).toLocalDate()

    /** The last message's line: sender and what it says. */
    private fun describe(last: LastMessage, c: Composer): String {
        val text = when (val content = last.content) {
            is MessageTextContent -> content.body
            is NoticeContent -> content.body
            is EmoteContent -> content.body
            is MessageImageContent -> content.caption ?: UiResources.string(R.string.chat_photo, c)
            is MessageVideoContent -> content.caption ?: UiResources.string(R.string.chat_video, c)
            is AudioContent -> UiResources.string(if (content.isVoice) R.string.chat_voice else R.string.chat_audio, c)
            is MessageFileContent -> content.caption ?: content.filename
            RedactedContent -> UiResources.string(R.string.chat_deleted, c)
            else -> UiResources.string(R.string.chat_unsupported, c)
        }
        return "${last.senderName}: $text"
    }
}

/**
 * The chat screen's state: the open chat's view model (its room, draft, uploads and recording),
 * the record button's controller, the message whose sheet is shown; and its actions.
 */
class ChatScreenModel(private val app: Application, private val scope: CoroutineScope, private val session: MatrixSession) : NoticePresenter {
    val chat = MutableValue(null)
    val sheet = MutableValue(null)
    /** The room list's folded sections. */
    val folded = MutableValue(emptySet<SectionKind>())
    val loader = MediaLoader(session.client)
    /** The chat's media downloads (the session's store). */
    val media = session.fileStore
    /** Plays a voice or audio message (downloaded first), or stops it when it plays. */
    val playback = PlaybackController { _, body ->
        val tracker = current?.reconnectTracker
        if (tracker?.playing?.value == body.url) tracker.reset()
        else if (tracker != null) scope.launch { runCatching { tracker.play(body.url, AppHelper.KIND_1.createFile(app, media, request(body))) }.onFailure { notices.show(app.getString(ListOps.errorMessageRes(it)), null) } }
    }
    val attachments = AttachmentHandler { _, body -> openFile(body) }
    val notices = hj6()
    override val noticeHost get() = notices
    override val resources: Resources get() = app.resources
    override val context: Context get() = app
    val usage = MutableValue(null)
    /** The input bar's record button and recording contents, for the open chat. */
    var slots: InputSlots? = null
    private val activity = UiContext.get() as ComponentActivity
    /** The attach picker (several files of any type); the picked files are sent. */
    private val picker = activity.registerForActivityResult({ uris: Any? -> (chat.value as ChatViewModel?)?.sendUris(uris as List<Uri>) }, ResultContract(5))
    /**
     * Places calls; the permissions a call needs are asked for here. Once the microphone is granted the call is placed; a
     * refusal is told, with the way to the app's settings. (A question asked while another is open has no answer.)
     */
    val calls = (app as KilogramApplication).container.callLauncher.also { launcher ->
        val request = activity.registerForActivityResult({ r: Any? ->
            when ((r as Map<*, *>)["android.permission.RECORD_AUDIO"]) {
                true -> launcher.resumePendingRequest()
                false -> scope.launch { openSystemAppSettings(false, R.string.call_error_microphone) }
            }
        }, ResultContract(3))
        launcher.permissionCallback = mg2 { request.launch(it) }
    }

    private val current get() = chat.value as ChatViewModel?

    fun open(roomId: String) {
        close()
        val viewModel = ChatViewModel(session, roomId, (app as KilogramApplication).container)
        val controller = ChatInputController(viewModel, scope, notices)
        controller.launchPermissions = Callback1 { activity.requestPermissions(it as Array<String>, 0) }
        val handle = StateUtil.newState(ChatInputHandle(controller))
        val gesture = VoiceMessageRecordSuspend(Callback1 { null }, UiContext.px(96f).toFloat(), UiContext.px(96f).toFloat(), handle, null)
        slots = InputSlots(
            ComposableBlock(0x43480010, { c: Any?, _: Any? -> Widgets.text(c as Composer, app.getString(R.string.chat_slide_to_cancel), null,
                ColorValue.UNSPECIFIED, 0L, null, null, 1, 1, null) }, false),
            ComposableBlock(0x43480011, { c: Any?, _: Any? -> Widgets.button(c as Composer, { controller.stopRecording() }, null, true,
                (c.consume(Themes.localColors) as Palette).primary, null, ComposableBlock(0x43480012, { cc: Any?, _: Any? ->
                    Widgets.text(cc as Composer, app.getString(R.string.chat_send), null, ColorValue.UNSPECIFIED, 0L, null, null, 1, 1, null)
                }, false)) }, false),
            MenuContent(gesture),
        )
        chat.value = viewModel
    }

    fun close() {
        current?.clear()
        chat.value = null
        sheet.value = null
    }

    /** The draft's new text; typing (non-blank text) is what setRecording tells. */
    fun type(text: String) {
        val viewModel = current ?: return
        viewModel.progress.value = viewModel.progress.value.copy(text = text)
        viewModel.setRecording(text.isNotBlank())
    }

    fun reply(message: ChatMessage) {
        val viewModel = current ?: return
        viewModel.progress.value = viewModel.progress.value.copy(replyTarget = message, editTarget = null)
        sheet.value = null
    }

    fun edit(message: ChatMessage) {
        current?.progress?.value = MessageDraft((message.body as? TextBody)?.text ?: "", null, message)
        sheet.value = null
    }

    fun delete(message: ChatMessage) {
        val room = current?.room?.value ?: return
        sheet.value = null
        scope.launch { room.timeline.redact(message.id) }
    }

    fun copy(message: ChatMessage) {
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        clipboard!!.setPrimaryClip(ClipData.newPlainText("message", (message.body as? TextBody)?.text ?: ""))
        sheet.value = null
    }

    fun attach() = picker.launch("*/*")

    /** Downloads a media message's file and opens it in another app (through the FileProvider). */
    fun openFile(body: MediaBody) {
        scope.launch {
            try {
                if (!AppHelper.KIND_1.openFile(app, media, request(body))) notices.show(app.getString(R.string.chat_no_app), null)
            } catch (e: Exception) {
                notices.show(app.getString(ListOps.errorMessageRes(e)), null)
            }
        }
    }

    /** Hands a media message's file on to another app (the share sheet, through the FileProvider). */
    fun share(body: MediaBody) {
        sheet.value = null
        scope.launch {
            try {
                AppHelper.KIND_1.shareFile(app, media, request(body))
            } catch (e: Exception) {
                notices.show(app.getString(ListOps.errorMessageRes(e)), null)
            }
        }
    }

    private fun request(body: MediaBody) =
        MediaRequest(DownloadToken(body.url, "{\"url\":\"${body.url}\"}"), body.fileName, MediaMeta(body.mimeType, null, null), false)

    suspend fun loadUsage() {
        usage.value = runCatching { media.getUsageStats() }.getOrNull()
    }

    fun clearCache() {
        scope.launch {
            runCatching { media.resetAndClear() }
            loadUsage()
        }
    }

    fun dismissTarget() {
        val viewModel = current ?: return
        viewModel.progress.value = viewModel.progress.value.copy(replyTarget = null, editTarget = null)
    }

    /**
     * Sends the draft (replying to its target, mentioning the user ids it names) and clears it;
     * nothing goes while the chat waits out its rate limit.
     */
    fun send() {
        val viewModel = current ?: return
        val room = viewModel.room.value ?: return
        val sending = viewModel.progress.value
        if (sending.text.isBlank() || viewModel.shouldWait()) return
        val replyTo = viewModel.takeMediaId()
        viewModel.progress.value = MessageDraft()
        viewModel.setRecording(false)
        val mentions = MENTION.findAll(sending.text).map { it.value }.distinct().toList()
        val edited = sending.editTarget
        scope.launch {
            if (edited != null) room.timeline.edit(edited.id, sending.text)
            else timelineAction(TimelineRequest(OutgoingMessage(sending.text, replyTo, mentions)), 0).invoke(room.timeline)
        }
    }

    private companion object {
        /** A user id in a message's text: @localpart:server. */
        val MENTION = Regex("@[a-z0-9._=/+-]+:[A-Za-z0-9.:-]+")
    }
}
