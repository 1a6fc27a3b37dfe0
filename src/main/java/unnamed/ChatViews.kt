package unnamed

import ms.ct.kilogram.R

// The parts of the chat screen that ComposeHelpers' components name: the content of a bubble, of
// the message sheet and of the input bar's buttons, the media views, and the restarters of the
// components (each reruns its function with the arguments it was given).

/** Loads a message's media through the session's client (AsyncCallLambda kind 14). */
class MediaLoader(@JvmField val client: org.gallarel.rustcomponents.sdk.Client) {
    /** The media sources it has fetched. */
    @JvmField val loaded = LinkedHashSet<DownloadToken>()

    fun onLoaded(request: MediaRequest) {
        loaded.add(request.key())
    }

    companion object {
        @JvmStatic fun client(loader: MediaLoader) = loader.client
    }
}

/** Plays and pauses audio messages. */
fun interface PlaybackController {
    fun toggle(message: ChatMessage?, body: AudioBody)
}

/** Opens a media message's file (downloading it first when needed). */
fun interface AttachmentHandler {
    fun open(message: ChatMessage?, body: MediaBody)
}

/** The record button of an empty input bar: its pointer block (press and hold records). */
class MenuContent(@JvmField val pointerBlock: Any?)

/** The text a body stands for in a reply, a preview or a bubble without its media view. */
object MessageText {
    @JvmStatic fun describe(body: MessageBody, composer: Composer): String = when (body) {
        is TextBody -> body.text
        is ServiceBody -> body.text
        is ImageBody -> body.caption() ?: UiResources.string(R.string.chat_photo, composer)
        is VideoBody -> body.caption() ?: UiResources.string(if (body.round) R.string.chat_video_note else R.string.chat_video, composer)
        is AudioBody -> body.caption() ?: UiResources.string(if (body.voice) R.string.chat_voice else R.string.chat_audio, composer)
        is FileBody -> body.caption() ?: body.fileName
        DeletedBody -> UiResources.string(R.string.chat_deleted, composer)
        else -> UiResources.string(R.string.chat_unsupported, composer)
    }

    @JvmStatic fun errorIcon(): ImagePainter = ERROR_ICON

    private val ERROR_ICON = ImagePainter(0)
}

object EditIcons {
    @JvmStatic fun edit(): ImagePainter = EDIT_ICON

    private val EDIT_ICON = ImagePainter(0)
}

/** The input bar's icons and placeholder. */
object ChatIcons {
    /** The check mark vector, built on first use. */
    @JvmField var checkIcon: ImagePainter? = null

    /** The close, attach and placeholder contents are the companion's shared lambdas (ComposeBodies 20 to 22). */
    @JvmField val closeContent: ComposableBlock = ComposeHelpers.lambda1345512163

    @JvmField val actionContent: ComposableBlock = ComposeHelpers.lambdaMinus426030205

    @JvmField val placeholderContent: ComposableBlock = ComposeHelpers.lambda1863418228

    /** The views lay out inside the activity's frame, so the bar adds no inset. */
    @JvmStatic fun insetPadding(modifier: Dispatcher2): Dispatcher2 = modifier
}

/** The views of a media message: a row naming it, which opens it when clicked. */
object MessageViews {
    @JvmStatic fun media(message: ChatMessage?, body: MediaBody, loader: MediaLoader, handler: AttachmentHandler, composer: Composer, changed: Int) =
        row(message, body, handler, composer)

    @JvmStatic fun file(message: ChatMessage?, body: MediaBody, loader: MediaLoader, handler: AttachmentHandler, composer: Composer, changed: Int) =
        row(message, body, handler, composer)

    @JvmStatic fun videoNote(message: ChatMessage?, body: VideoBody, loader: MediaLoader, handler: AttachmentHandler, composer: Composer, changed: Int) =
        row(message, body, handler, composer)

    /** A voice or audio message: clicking plays or pauses it. */
    @JvmStatic fun audio(message: ChatMessage?, body: AudioBody, loader: MediaLoader, playback: PlaybackController, handler: AttachmentHandler,
                         composer: Composer, changed: Int) {
        val label = MessageText.describe(body, composer) + " " + formatDuration(body.durationMs)
        Widgets.text(composer, label, ClickableElement({ playback.toggle(message, body) }, true).then(PaddingElement(12f, 8f, 12f, 8f)),
            ColorValue.UNSPECIFIED, 0L, null, null, 1, 1, null)
    }

    @JvmStatic fun caption(caption: String, composer: Composer, changed: Int) =
        Widgets.text(composer, caption, PaddingElement(12f, 0f, 12f, 8f), ColorValue.UNSPECIFIED, 0L, null, null, 1, 0, null)

    private fun row(message: ChatMessage?, body: MediaBody, handler: AttachmentHandler, composer: Composer) =
        Widgets.text(composer, body.fileName, ClickableElement({ handler.open(message, body) }, true).then(PaddingElement(12f, 8f, 12f, 8f)),
            ColorValue.UNSPECIFIED, 0L, null, null, 1, 1, null)

    private fun formatDuration(ms: Long) = "%d:%02d".format(ms / 60000, ms / 1000 % 60)
}

/** The record button: hold to record (its pointer block), in the icon of the mode. */
fun ResultContract.Companion.attachButton(mode: InputMode, menu: MenuContent, onSize: Callback1, modifier: Dispatcher2?, composer: Composer,
                                          changed: Int) {
    val hint = UiResources.string(if (mode == InputMode.Voice) R.string.chat_hold_for_voice else R.string.chat_hold_for_video, composer)
    val icon = ImagePainter(if (mode == InputMode.Voice) R.drawable.ic_mic else R.drawable.ic_videocam)
    Widgets.node(composer, BoxMeasurePolicy(android.view.Gravity.CENTER), (modifier ?: EmptyModifier)
        .then(SizeElement(48f, 48f)).then(SemanticsElement(hint))) {
        if (composer.inserting && menu.pointerBlock != null) composer.applyToNode { ViewPointerScope(it.view).attach(menu.pointerBlock) }
        IconViews.icon(icon, null, null, ColorValue.UNSPECIFIED, composer, 0, 0)
    }
}

/** The bar of a running recording: elapsed time and level, then its content (the slide-to-cancel hint). */
fun ResultContract.Companion.recordingBar(elapsed: Long, level: Float, locked: Boolean, width: Float, content: ComposableBlock, modifier: Dispatcher2,
                                          composer: Composer, changed: Int) =
    Widgets.row(composer, modifier, Arrangement.START, Alignments.CENTER_VERTICALLY, ComposableBlock(0x43484334, { c: Any?, _: Any? ->
        Widgets.text(c as Composer, "%d:%02d".format(elapsed / 60000, elapsed / 1000 % 60), PaddingElement(8f, 0f, 8f, 0f),
            ColorValue.UNSPECIFIED, 0L, null, null, 1, 1, null)
        Widgets.content(content, null, c)
    }, false))

/** What a locked recording shows in place of the send button (its content sends). */
fun ResultContract.Companion.recordingIndicator(content: ComposableBlock, composer: Composer, changed: Int) =
    Widgets.content(content, null, composer)

/** The slider above a held record button: dragging it up locks; the views show it as a strip. */
fun ResultContract.Companion.recordingSlider(height: Float, modifier: Dispatcher2, composer: Composer, changed: Int) =
    Widgets.spacer(composer, modifier.then(SizeElement(Float.NaN, height)))

/** Sends a click on a message to its callback: kind 0 the sender's id, 1 the message. */
class MessageClick(private val callback: Callback1, private val message: ChatMessage, private val kind: Int) : Callback0 {
    override fun invoke(): Any? = callback.invoke(if (kind == 0) message.senderId else message)
}

/** A typed value: the field shows it and the draft takes its text. */
class InputChangeHandler(private val state: InputState, private val onTextChange: Callback1, private val field: MutableValue, private val kind: Int) :
    Callback1 {
    override fun invoke(value: Any?): Any? {
        field.value = value
        return onTextChange.invoke((value as FieldValue).annotated.text)
    }
}

/** Keeps the record button's size (a packed size) for the recording bar and slider. */
class SizeUpdater(private val state: MutableValue, private val kind: Int) : Callback1 {
    override fun invoke(value: Any?): Any? {
        state.value = PackedSize(value as Long)
        return UnitValue.INSTANCE
    }
}

/** kind 1: a fresh key for rememberSaved; kind 7: a click that does nothing. */
class SmallLambdas(private val kind: Int) : Callback0 {
    override fun invoke(): Any? = if (kind == 1) java.util.UUID.randomUUID().toString() else UnitValue.INSTANCE
}

/** The send button's icon, coloured by whether there is something to send. */
class SendIconContent(private val canSend: Boolean, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        val tint = if (canSend) (c.consume(Themes.localColors) as Palette).onPrimary else ComposeHelpers.secondaryTextColor(c as UiComposer)
        IconViews.icon(ImagePainter(0), UiResources.string(R.string.chat_send, c), null, tint, c, 0, 0)
        return UnitValue.INSTANCE
    }
}

/** Inside a bubble: the sender's name, the quoted reply, the text or media, then time and status. */
class BubbleContent(
    private val mediaLayout: Boolean, private val showName: Boolean, private val message: ChatMessage, private val senderModifier: UiModifier,
    private val body: MessageBody, private val loader: MediaLoader, private val playback: PlaybackController, private val handler: AttachmentHandler?,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        val padding = if (mediaLayout) PaddingElement(0f, 0f, 0f, 4f) else PaddingElement(10f, 6f, 10f, 6f)
        Widgets.column(c, padding, null, null, ComposableBlock(0x43484335, { cc: Any?, _: Any? ->
            val inner = cc as Composer
            inner.startReplaceGroup(if (showName) 0x43484336 else 0x43484337)
            if (showName) ComposeHelpers.senderName(message, senderModifier, inner as UiComposer, 0)
            inner.endGroup(false)
            val reply = message.replyTo
            inner.startReplaceGroup(if (reply != null) 0x43484338 else 0x43484339)
            if (reply != null) ComposeHelpers.replyPreview(reply, inner as UiComposer, 0)
            inner.endGroup(false)
            inner.startReplaceGroup(if (body is TextBody) 0x4348433A else 0x4348433B)
            if (body is TextBody) Widgets.text(inner, body.text, null, ColorValue.UNSPECIFIED, 0L, null, null, 1, 0, null)
            else ComposeHelpers.messageContent(body, loader, playback, message, handler, inner as UiComposer, 0)
            inner.endGroup(false)
            ComposeHelpers.messageMeta(message, inner as UiComposer, 0)
        }, false))
        return UnitValue.INSTANCE
    }
}

/** The reactions under a bubble: one chip per key, clicking it sends (message, key). */
class ReactionsContent(private val kind: Int, private val message: ChatMessage, private val onReactionClick: Callback2) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        val palette = c.consume(Themes.localColors) as Palette
        for (reaction in message.reactions) {
            c.startMovableGroup(0x4348433C, reaction.key)
            Widgets.text(c, "${reaction.key} ${reaction.count}",
                BackgroundElement(if (reaction.mine) palette.secondaryContainer else palette.chip, RoundedShape(12f))
                    .then(ClickableElement({ onReactionClick.invoke(message, reaction.key) }, true)).then(PaddingElement(8f, 2f, 8f, 2f)),
                ColorValue.UNSPECIFIED, 0L, null, null, 1, 1, null)
            c.endGroup(false)
        }
        return UnitValue.INSTANCE
    }
}

/** The message sheet: the actions on a message, those given as null left out; each closes the sheet. */
class SheetContent(
    private val message: ChatMessage?, private val onReply: Callback0, private val onCopy: Callback0, private val onEdit: Callback0,
    private val onForward: Callback0?, private val onPin: Callback0?, private val onDelete: Callback0, private val onSelect: Callback0?,
    private val onInfo: Callback0?, private val onAction: Callback1,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        val own = message?.outgoing == true
        val text = message?.body is TextBody
        item(c, R.string.chat_action_reply, onReply)
        item(c, R.string.chat_action_copy, if (text) onCopy else null)
        item(c, R.string.chat_action_edit, if (own && text) onEdit else null)
        item(c, R.string.chat_action_forward, onForward)
        item(c, R.string.chat_action_pin, onPin)
        item(c, R.string.chat_action_select, onSelect)
        item(c, R.string.chat_action_info, onInfo)
        item(c, R.string.chat_action_delete, if (own) onDelete else null)
        return UnitValue.INSTANCE
    }

    private fun item(c: Composer, label: Int, onClick: Callback0?) {
        c.startReplaceGroup(if (onClick != null) label else label.inv())
        if (onClick != null) {
            MenuItems.menuItem(ComposableBlock(label, { cc: Any?, _: Any? ->
                Widgets.text(cc as Composer, UiResources.string(label, cc), null, ColorValue.UNSPECIFIED, 0L, null, null, 1, 1, null)
            }, false), onClick, null, null, true, null, null, c, 0, 0)
        }
        c.endGroup(false)
    }
}

/** A room-list section header: its title and count; clicking it sends the kind. */
class SectionContent(private val kind: SectionKind, private val onClick: Callback1, private val count: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        val title = UiResources.string(if (kind == SectionKind.Invites) R.string.chat_section_invites else R.string.chat_section_chats, c)
        Widgets.text(c, "$title ($count)", ClickableElement({ onClick.invoke(kind) }, true), ColorValue.UNSPECIFIED, 0L, null, null, 1, 1,
            (c.consume(TypographyLocals.LOCAL_TYPOGRAPHY) as Typography).titleMedium)
        return UnitValue.INSTANCE
    }
}

/** The time and status of a message: its restarter (message, changed), or the content of a surface (message, changed, marker). */
class MessageMetaBlock(private val message: ChatMessage, private val changed: Int) : (Any?, Any?) -> Any? {
    constructor(message: ChatMessage, changed: Int, marker: Byte) : this(message, changed)

    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ComposeHelpers.messageMeta(message, composer as UiComposer, ChangedFlags.update(changed or 1))
        return UnitValue.INSTANCE
    }
}

// Restarters.

class InputBarRestarter(
    private val state: InputState, private val onTextChange: Callback1, private val onSend: Callback0, private val onDismissTarget: Callback0,
    private val onAttach: Callback0, private val inputMode: InputMode, private val recording: RecordingState, private val slots: InputSlots,
    private val recordingDuration: Long, private val changed: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ComposeHelpers.chatInputBar(state, onTextChange, onSend, onDismissTarget, onAttach, inputMode, recording, slots, recordingDuration,
            composer as UiComposer, ChangedFlags.update(changed or 1))
        return UnitValue.INSTANCE
    }
}

class DateSeparatorRestarter(private val changed: Int, private val timestamp: Long) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ComposeHelpers.dateSeparator(timestamp, composer as UiComposer, ChangedFlags.update(changed or 1))
        return UnitValue.INSTANCE
    }
}

class HeaderRestarter(private val kind: SectionKind, private val count: Int, private val onClick: Callback1, private val modifier: UiModifier,
                      private val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ComposeHelpers.sectionHeader(kind, count, onClick, modifier, composer as UiComposer, ChangedFlags.update(changed or 1))
        return UnitValue.INSTANCE
    }
}

class SheetRestarter(
    private val message: ChatMessage?, private val onDismiss: Callback0, private val onAction: Callback1, private val onReply: Callback0,
    private val onCopy: Callback0, private val onEdit: Callback0, private val onDelete: Callback0, private val onPin: Callback0?,
    private val onForward: Callback0?, private val onSelect: Callback0?, private val onInfo: Callback0?, private val changed: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ComposeHelpers.messageSheet(message, onDismiss, onAction, onReply, onCopy, onEdit, onDelete, onPin, onForward, onSelect, onInfo,
            composer as UiComposer, ChangedFlags.update(changed or 1))
        return UnitValue.INSTANCE
    }
}

/** messageContent's restarter; kind tells the media path (0) from the text path (1), which rerun alike. */
class ContentRestarter(
    private val body: MessageBody, private val loader: MediaLoader, private val playback: PlaybackController, private val message: ChatMessage?,
    private val handler: AttachmentHandler?, private val changed: Int, private val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ComposeHelpers.messageContent(body, loader, playback, message, handler, composer as UiComposer, ChangedFlags.update(changed or 1))
        return UnitValue.INSTANCE
    }
}

class BubbleRestarter(
    private val message: ChatMessage, private val isDirectChat: Boolean, private val startsGroup: Boolean, private val onMessageAction: Callback1,
    private val onReactionClick: Callback2, private val loader: MediaLoader, private val playback: PlaybackController,
    private val handler: AttachmentHandler?, private val onSenderClick: Callback1?, private val changed: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ComposeHelpers.messageBubble(message, isDirectChat, startsGroup, onMessageAction, onReactionClick, loader, playback, handler,
            onSenderClick, composer as UiComposer, ChangedFlags.update(changed or 1))
        return UnitValue.INSTANCE
    }
}

/** A restarter of a function of the changed flags alone: kind 1 is CallRenderUtils.renderCallLabel, 2 unreadDivider. */
class IntRestarter(private val changed: Int, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        when (kind) {
            1 -> CallRenderUtils.renderCallLabel(ChangedFlags.update(changed or 1), composer as Frame)
            else -> ComposeHelpers.unreadDivider(ChangedFlags.update(changed or 1), composer as UiComposer)
        }
        return UnitValue.INSTANCE
    }
}

/** A restarter of a function of one value: kind 7 is replyPreview, 8 deliveryStatusIcon. */
class ValueRestarter(private val value: Any?, private val changed: Int, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        val c = composer as UiComposer
        if (kind == 7) ComposeHelpers.replyPreview(value as ReplyInfo, c, ChangedFlags.update(changed or 1))
        else ComposeHelpers.deliveryStatusIcon(value as DeliveryStatus, c, ChangedFlags.update(changed or 1))
        return UnitValue.INSTANCE
    }
}

/** senderName's restarter (kind 3). */
class ModifierRestarter(private val changed: Int, private val kind: Int, private val message: ChatMessage, private val modifier: UiModifier) :
    (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ComposeHelpers.senderName(message, modifier, composer as UiComposer, ChangedFlags.update(changed or 1))
        return UnitValue.INSTANCE
    }
}

class ChipRestarter(private val changed: Int, private val defaults: Int, private val text: String, private val emphasized: Boolean) :
    (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ComposeHelpers.dateChip(text, emphasized, composer as UiComposer, ChangedFlags.update(changed or 1), defaults)
        return UnitValue.INSTANCE
    }
}
