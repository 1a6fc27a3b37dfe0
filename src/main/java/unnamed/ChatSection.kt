package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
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
        val room = model.room.value as ChatRoom?
        c.startReplaceGroup(if (room == null) KEY else KEY + 1)
        if (room == null) {
            roomList(model, session, c)
            storage(model, c)
        } else {
            chat(model, room, c)
        }
        c.endGroup(false)
        (model.notices.message.value as String?)?.let { label(c, it) }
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

    /** One row a room: its name, last message and unread count; a tap opens it. */
    private fun roomList(model: ChatScreenModel, session: MatrixSession, c: Composer) {
        val state = Effects.collectAsState(session.loadingState, c).value as LoadingState
        for (entry in state.rooms) {
            val room = entry as RoomDetails
            c.startMovableGroup(KEY + 2, room.id)
            Widgets.column(c, ClickableElement({ model.open(room.id) }, true).then(PaddingElement(0f, 8f, 0f, 8f)), null, null,
                ComposableBlock(KEY + 3, { cc: Any?, _: Any? ->
                    val inner = cc as Composer
                    val unread = room.notificationCount
                    val name = room.name.ifBlank { room.id }
                    label(inner, if (unread > 0) "$name ($unread)" else name)
                    room.lastMessage?.let { label(inner, describe(it, inner)) }
                }, false))
            c.endGroup(false)
        }
    }

    private fun chat(model: ChatScreenModel, room: ChatRoom, c: Composer) {
        button(c, "Back") { model.close() }
        val messages = Effects.collectAsState(room.messages, c).value as List<*>
        var previous: ChatMessage? = null
        for (item in messages) {
            val message = item as ChatMessage
            c.startMovableGroup(KEY + 4, message.id)
            if (previous == null || !sameDay(previous.timestamp, message.timestamp)) ComposeHelpers.dateSeparator(message.timestamp, c as UiComposer, 0)
            ComposeHelpers.messageBubble(message, room.timeline.details.isDirect, previous?.senderId != message.senderId, Callback1 { model.sheet.value = it },
                Callback2 { _, _ -> }, model.loader, model.playback, model.attachments, null, c as UiComposer, 0)
            c.endGroup(false)
            previous = message
        }
        val selected = model.sheet.value as ChatMessage?
        c.startReplaceGroup(if (selected != null) KEY + 5 else KEY + 6)
        if (selected != null) {
            ComposeHelpers.messageSheet(selected, Callback0 { model.sheet.value = null }, Callback1 {}, Callback0 { model.reply(selected) },
                Callback0 { model.copy(selected) }, Callback0 { model.edit(selected) }, Callback0 { model.delete(selected) }, null, null, null, null,
                c as UiComposer, 0)
        }
        c.endGroup(false)
        ComposeHelpers.chatInputBar(model.draft.value as MessageDraft, Callback1 { model.type(it as String) }, Callback0 { model.send() },
            Callback0 { model.dismissTarget() }, Callback0 {}, InputMode.Voice, RecordingState.Idle, model.slots, 0L, c as UiComposer, 0)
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

/** The chat screen's state: the open chat, the draft, the message whose sheet is shown; and its actions. */
class ChatScreenModel(private val app: Application, private val scope: CoroutineScope, private val session: MatrixSession) {
    val room = MutableValue(null)
    val draft = MutableValue(MessageDraft())
    val sheet = MutableValue(null)
    val loader = MediaLoader(session.client)
    /** The chat's media downloads (the session's store once MatrixSession keeps one). */
    val media = SessionMediaManager(session.client, scope, app.filesDir, ClientConfig(java.io.File(app.cacheDir, "media")))
    val playback = PlaybackController { _, _ -> }
    val attachments = AttachmentHandler { _, body -> openFile(body) }
    val notices = hj6()
    val usage = MutableValue(null)
    val slots = InputSlots(null, null, MenuContent(null))

    fun open(roomId: String) {
        scope.launch {
            (room.value as ChatRoom?)?.close()
            try {
                room.value = ChatRoom.open(session.fetchRoom(roomId), session.userId)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                android.util.Log.w("Chat", "chat not opened", e)
                notices.b(app.getString(ListOps.B(e)), null)
            }
        }
    }

    fun close() {
        (room.value as ChatRoom?)?.close()
        room.value = null
        draft.value = MessageDraft()
    }

    fun type(text: String) {
        draft.value = (draft.value as MessageDraft).copy(text = text)
    }

    fun reply(message: ChatMessage) {
        draft.value = (draft.value as MessageDraft).copy(replyTarget = message, editTarget = null)
        sheet.value = null
    }

    fun edit(message: ChatMessage) {
        draft.value = MessageDraft((message.body as? TextBody)?.text ?: "", null, message)
        sheet.value = null
    }

    fun delete(message: ChatMessage) {
        val open = room.value as ChatRoom? ?: return
        sheet.value = null
        scope.launch { open.timeline.redact(message.id) }
    }

    fun copy(message: ChatMessage) {
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        clipboard!!.setPrimaryClip(ClipData.newPlainText("message", (message.body as? TextBody)?.text ?: ""))
        sheet.value = null
    }

    /** Downloads a media message's file and opens it in another app (through the FileProvider). */
    fun openFile(body: MediaBody) {
        val request = MediaRequest(DownloadToken(body.url, "{\"url\":\"${body.url}\"}"), body.fileName, MediaMeta(body.mimeType, null, null), false)
        scope.launch {
            try {
                if (!AppHelper.KIND_1.openFile(app, media, request)) notices.b(app.getString(R.string.chat_no_app), null)
            } catch (e: Exception) {
                notices.b(app.getString(ListOps.B(e)), null)
            }
        }
    }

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
        draft.value = (draft.value as MessageDraft).copy(replyTarget = null, editTarget = null)
    }

    /** Sends the draft (replying to its target, mentioning the user ids it names) and clears it. */
    fun send() {
        val open = room.value as ChatRoom? ?: return
        val sending = draft.value as MessageDraft
        if (sending.text.isBlank()) return
        draft.value = MessageDraft()
        val mentions = MENTION.findAll(sending.text).map { it.value }.distinct().toList()
        val edited = sending.editTarget
        scope.launch {
            if (edited != null) open.timeline.edit(edited.id, sending.text)
            else timelineAction(TimelineRequest(OutgoingMessage(sending.text, sending.replyTarget?.id, mentions)), 0).invoke(open.timeline)
        }
    }

    private companion object {
        /** A user id in a message's text: @localpart:server. */
        val MENTION = Regex("@[a-z0-9._=/+-]+:[A-Za-z0-9.:-]+")
    }
}
