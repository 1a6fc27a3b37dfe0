package unnamed

import android.os.SystemClock
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.mapLatest

// The parts of the call screen (CallRenderUtils): what its controls call, the click and content
// lambdas it remembers, the participant order and its restarters.

/**
 * What the call screen's controls do; CallRenderUtils names the call controller that does them
 * ActionDispatcher (a name the tree gives an unrelated function reference), so they meet here.
 */
interface CallActions {
    fun hangUp()
    fun answer()
    fun switchCamera()
    fun setMicrophoneEnabled(enabled: Boolean)
    fun setCameraEnabled(enabled: Boolean)
    fun selectAudioRoute(route: AudioRoute)
}

/** The extra actions of an active call: add people, open the room's chat, share the call link. */
interface CallActionsHandler {
    fun addPeople()
    fun openChat()
    fun shareLink()
}

/** A function reference bound to its receiver. */
abstract class MethodAction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    mh2(arity, flags, owner, receiver, name, signature)

/** The call screen's references to the call actions: 5 and 8 hang up, 6 answers, 7 switches the camera. */
class BoundMethodRef(
    arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, private val switchId: Int,
) : MethodAction(arity, receiver, owner, name, signature, flags), Action {
    override fun invoke(): Any? {
        val actions = Y as CallActions
        when (switchId) {
            6 -> actions.answer()
            7 -> actions.switchCamera()
            else -> actions.hangUp()
        }
        return Unit
    }
}

/** The microphone (0) and camera (1) toggles: each turns its device to the other state. */
class CallToggleAction(private val actions: CallActions, private val state: CallState, private val variant: Int) : Action {
    override fun invoke(): Any? {
        if (variant == 0) actions.setMicrophoneEnabled(state.muted) else actions.setCameraEnabled(!state.cameraOn)
        return Unit
    }
}

/**
 * The audio route button: with more than two outputs it opens the route menu, else it switches to
 * the other output (earpiece and speaker).
 */
class AudioRouteAction(private val audio: AudioState, private val actions: CallActions, private val expanded: MutableValue, variant: Int) : Action {
    override fun invoke(): Any? {
        if (audio.available.size > 2) expanded.value = true
        else audio.available.firstOrNull { it != audio.route }?.let { actions.selectAudioRoute(it) }
        return Unit
    }
}

/** The route menu: one item a route; choosing one selects it and closes the menu. */
class AudioMenuContent(private val audio: AudioState, private val actions: CallActions, private val expanded: MutableValue, variant: Int) : Block2 {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        for (route in audio.available) {
            c.startMovableGroup(0x41554431, route.id)
            val text = ComposableBlock(0x41554432, { cc: Any?, _: Any? ->
                Widgets.text(cc as Composer, route.name, null, ColorValue.UNSPECIFIED, 0L,
                    if (route == audio.route) FontWeights.titleWeight else FontWeights.normal, null, 1, 1, null)
            }, false)
            val onClick = {
                actions.selectAudioRoute(route)
                expanded.value = false
            }
            MenuItems.menuItem(text, onClick, null, null, true, null, null, c, 0, 0)
            c.endGroup(false)
        }
        return Unit
    }
}

/** The extra actions' clicks: 0 add people, 1 open the chat, 2 share the link. */
class OverlayAction(private val handler: CallActionsHandler, private val variant: Int) : Action {
    override fun invoke(): Any? {
        when (variant) {
            0 -> handler.addPeople()
            1 -> handler.openChat()
            else -> handler.shareLink()
        }
        return Unit
    }
}

/** A checkbox row's click: the callback gets the other state. */
class ToggleClick(private val onCheckedChange: ValueAction, private val checked: Boolean, variant: Int) : Action {
    override fun invoke(): Any? = onCheckedChange.invoke(!checked)
}

/** The icon of a call button (variant 0, described by its label), and renderMoreActions' restarter (variant 1). */
class CallButtonLambda private constructor(
    private val handler: CallActionsHandler?, private val iconRes: Int, private val label: String?, private val changed: Int, private val variant: Int,
) : Block2 {
    constructor(handler: CallActionsHandler?, changed: Int, variant: Int) : this(handler, 0, null, changed, variant)
    constructor(iconRes: Int, label: String?, variant: Int) : this(null, iconRes, label, 0, variant)

    override fun invoke(composer: Any?, changed: Any?): Any? {
        if (variant == 1) CallRenderUtils.renderMoreActions(handler, composer as Frame, ChangedFlags.update(this.changed or 1))
        else IconViews.icon(ImagePainter(iconRes), label, SizeModifiers.size(EmptyModifier, 32f), ColorValue.UNSPECIFIED, composer as Composer, 0, 0)
        return Unit
    }
}

/** The icon of a small call button: 22 dp (variant 0) or 26 dp (the toggles, variant 1). */
class IconContent(private val iconRes: Int, private val variant: Int) : Block2 {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val size = if (variant == 0) 22f else 26f
        IconViews.icon(ImagePainter(iconRes), null, SizeModifiers.size(EmptyModifier, size), ColorValue.UNSPECIFIED, composer as Composer, 0, 0)
        return Unit
    }
}

/** The local camera preview: a small picture at the top end of its box. */
class VideoContent(private val variant: Int, private val video: VideoTrack, private val mirrored: Boolean) :
    kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val modifier = BoxScopeImpl.INSTANCE.align(EmptyModifier, BiasAlignment(android.view.Gravity.TOP or android.view.Gravity.END))
            .then(SizeElement(96f, 128f)).then(Shapes.clip(EmptyModifier, RoundedShapes.rounded(12f)))
        VideoViews.videoView(video, modifier, mirrored, true, composer as Composer, 0, 0)
        return Unit
    }
}

/** A video track's picture: the tracks carry no media here, so a dark box stands for it. */
object VideoViews {
    @JvmStatic
    fun videoView(video: VideoTrack, modifier: Dispatcher2?, mirror: Boolean, onTop: Boolean, composer: Composer, changed: Int, defaults: Int) =
        Widgets.box(composer, (modifier ?: EmptyModifier).then(BackgroundElement(ColorValue.black, null)), null, null)
}

/** The participants' grid: rows of columns of participant tiles, in order. */
class ParticipantGridContent(private val variant: Int, private val grid: GridShape, private val participants: List<Participant>) :
    kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Frame
        Widgets.column(c, SizeModifiers.FILL_MAX_SIZE, SpacedArrangement(8f, true, null), null, ComposableBlock(0x50474331, { _: Any?, _: Any? ->
            for (row in 0 until grid.rows) {
                c.startReplaceGroup(0x50474332 + row)
                Widgets.row(c, Weights.weight(1f).then(SizeModifiers.FILL_MAX_WIDTH), SpacedArrangement(8f, true, null), null, ComposableBlock(0x50474340, { _: Any?, _: Any? ->
                    for (col in 0 until grid.columns) {
                        val participant = participants.getOrNull(row * grid.columns + col) ?: continue
                        c.startMovableGroup(0x50474341, participant.id)
                        CallRenderUtils.renderParticipantItem(participant, Weights.weight(1f).then(SizeModifiers.FILL_MAX_SIZE), c, 0)
                        c.endGroup(false)
                    }
                }, false))
                c.endGroup(false)
            }
        }, false))
        return Unit
    }
}

/** Rows and columns of the participants' grid. */
class GridShape(@JvmField val rows: Int, @JvmField val columns: Int)

/** When each participant last spoke, by id. */
class SpeakingTracker {
    private val lastSpoke = HashMap<String, Long>()

    fun update(participants: List<Participant>, now: Long) {
        for (p in participants) if (p.isSpeaking) lastSpoke[p.id] = now
    }

    /** Whether id spoke within the last 10 s before now. */
    fun recentlySpoke(id: String, now: Long) = now - (lastSpoke[id] ?: Long.MIN_VALUE / 2) < 10_000L
}

/** The side effect that records who speaks (variant 12). */
class ParticipantsEffect(private val variant: Int, private val participants: List<Participant>, private val tracker: SpeakingTracker) : Action {
    override fun invoke(): Any? {
        tracker.update(participants, System.currentTimeMillis())
        return Unit
    }
}

/** What orders the participants: their id, whether they are this device, speaking, and when they joined. */
class ParticipantSortKey(@JvmField val id: String, @JvmField val isLocal: Boolean, @JvmField val isSpeaking: Boolean, @JvmField val joinOrder: Long)

/** The first order: who speaks or spoke lately comes first. */
class SpeakingSelector(private val tracker: SpeakingTracker, private val now: Long, private val variant: Int) : ValueAction {
    override fun invoke(key: Any?): Any? {
        val k = key as ParticipantSortKey
        return !(k.isSpeaking || tracker.recentlySpoke(k.id, now))
    }
}

/** The next orders: others before this device (16), then by joining (17). */
class SortKeySelector(private val variant: Int) : ValueAction {
    override fun invoke(key: Any?): Any? {
        val k = key as ParticipantSortKey
        return if (variant == 16) k.isLocal else k.joinOrder
    }
}

/** Compares by each selector in turn (Kotlin's compareBy). */
class MultiComparator(private val variant: Int, private val selectors: Array<ValueAction>) : Comparator<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int =
        compareValuesBy(a, b, *selectors.map { s -> { v: Any? -> s.invoke(v) as Comparable<*>? } }.toTypedArray())
}

/** A clock that the call screen ticks once a second: the elapsed realtime (0) or the wall clock (1). */
class TickerEffect(private val clock: LongState, continuation: Any?, private val variant: Int) : Block2 {
    private val tick: suspend () -> Unit = {
        while (true) {
            delay(1000L)
            clock.setValue(if (variant == 0) SystemClock.elapsedRealtime() else System.currentTimeMillis())
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? = tick.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}

/** The shared composable bodies of CallRenderUtils' holders; nothing reads the holders, and their bodies compose nothing. */
class ScreenLambda(private val variant: Int) : Block2 {
    override fun invoke(composer: Any?, changed: Any?): Any? = Unit
}

/** Restarters of renderCallControls (0) and renderActionButtons (1). */
class CallPanelRestarter(private val state: CallState, private val actions: CallActions?, private val changed: Int, private val variant: Int) : Block2 {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        val flags = ChangedFlags.update(changed or 1)
        if (variant == 0) CallRenderUtils.renderCallControls(state, actions, composer as Frame, flags)
        else CallRenderUtils.renderActionButtons(state, actions, composer as Frame, flags)
        return Unit
    }
}

class CallSheetRestarter(
    private val state: CallState, private val actions: CallActions?, private val handler: CallActionsHandler?, private val changed: Int, variant: Int,
) : Block2 {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        CallRenderUtils.renderCallSheet(state, actions, handler, composer as Frame, ChangedFlags.update(changed or 1))
        return Unit
    }
}

/** Restarters of renderSubtitle (0 to 2), renderCallFooter (3) and renderStatusText (4). */
class CallStateRestarter(private val state: CallState, private val changed: Int, private val variant: Int) : Block2 {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        val c = composer as Frame
        val flags = ChangedFlags.update(changed or 1)
        when (variant) {
            3 -> CallRenderUtils.renderCallFooter(state, c, flags)
            4 -> CallRenderUtils.renderStatusText(state, c, flags)
            else -> CallRenderUtils.renderSubtitle(state, c, flags)
        }
        return Unit
    }
}

/** Restarters of renderParticipants (8) and renderParticipantItem (10). */
class ListRestarter(private val changed: Int, private val variant: Int, private val item: Any?, private val modifier: Dispatcher2) : Block2 {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        val flags = ChangedFlags.update(changed or 1)
        if (variant == 8) CallRenderUtils.renderParticipants(item as List<Any?>, modifier, composer as Frame, flags)
        else CallRenderUtils.renderParticipantItem(item as Participant, modifier, composer as Frame, flags)
        return Unit
    }
}

class TextRestarter(
    private val text: String, private val modifier: Dispatcher2, private val style: TextStyleSpec?, private val overflow: Int, private val softWrap: Boolean,
    private val maxLines: Int, private val minLines: Int, private val changed: Int, private val defaults: Int,
) : Block2 {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        CallRenderUtils.renderText(text, modifier, style, overflow, softWrap, maxLines, minLines, composer as Frame, ChangedFlags.update(changed or 1), defaults)
        return Unit
    }
}

class ToggleRowRestarter(
    private val checked: Boolean, private val onCheckedChange: ValueAction?, private val modifier: Dispatcher2, private val enabled: Boolean,
    private val colors: ToggleColors, private val changed: Int,
) : Block2 {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        CallRenderUtils.renderToggleRow(checked, onCheckedChange, modifier, enabled, colors, composer as Frame, ChangedFlags.update(changed or 1))
        return Unit
    }
}

class ToggleRestarter(
    private val enabled: Boolean, private val value: ToggleValue, private val modifier: Dispatcher2, private val colors: ToggleColors,
    private val checkStroke: StrokeStyle, private val outlineStroke: StrokeStyle, private val changed: Int,
) : Block2 {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        CallRenderUtils.renderToggle(enabled, value, modifier, colors, checkStroke, outlineStroke, composer as Frame, ChangedFlags.update(changed or 1))
        return Unit
    }
}

class SliderRestarter(
    private val value: ToggleValue, private val onClick: Action?, private val checkStroke: StrokeStyle, private val outlineStroke: StrokeStyle,
    private val modifier: Dispatcher2, private val enabled: Boolean, private val colors: ToggleColors, private val changed: Int,
) : Block2 {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        CallRenderUtils.renderSlider(value, onClick, checkStroke, outlineStroke, modifier, enabled, colors, composer as Frame, ChangedFlags.update(changed or 1))
        return Unit
    }
}

class IconButtonRestarter(
    private val iconRes: Int, private val label: String, private val containerColor: Long, private val onClick: Action, private val changed: Int,
) : Block2 {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        CallRenderUtils.renderIconButton(iconRes, label, containerColor, onClick, composer as Frame, ChangedFlags.update(changed or 1))
        return Unit
    }
}

class LabeledButtonRestarter(private val iconRes: Int, private val label: String, private val onClick: Action, private val changed: Int) : Block2 {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        CallRenderUtils.renderLabeledIconButton(iconRes, label, onClick, composer as Frame, ChangedFlags.update(changed or 1))
        return Unit
    }
}

class ToggleButtonRestarter(
    private val iconRes: Int, private val label: String, private val active: Boolean, private val onClick: Action, private val changed: Int,
) : Block2 {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        CallRenderUtils.renderToggleButton(iconRes, label, active, onClick, composer as Frame, ChangedFlags.update(changed or 1))
        return Unit
    }
}

class VideoRestarter(private val video: VideoTrack, private val mirrored: Boolean, private val changed: Int, variant: Int) : Block2 {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        CallRenderUtils.renderAvatarBadge(video, mirrored, composer as Frame, ChangedFlags.update(changed or 1))
        return Unit
    }
}

/** The watchdog thread: takes expired timeouts off the queue until it has been idle long enough. */
class WatchdogThread(name: String) : Thread(name) {
    override fun run() {
        while (true) {
            WatchdogTimeout.lock.lock()
            try {
                if (CallRenderUtils.awaitTimeout() === WatchdogTimeout.head) {
                    WatchdogTimeout.head = null
                    return
                }
            } catch (_: InterruptedException) {
            } finally {
                WatchdogTimeout.lock.unlock()
            }
        }
    }
}

/** The continuation of a step of a flow's collection. */
interface ResumableStep : Resumable

/** A value stream over a flow. */
private class FlowStream(flow: kotlinx.coroutines.flow.Flow<Any?>) : ValueStream, kotlinx.coroutines.flow.Flow<Any?> by flow

/** mapLatest's transform (variant 0): action applied to each value. */
class LatestTransform(private val action: Block2, continuation: Any?, private val variant: Int) {
    suspend fun apply(value: Any?): Any? = kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn { c -> action.invoke(value, c) }
}

/** Flow operators under CallRenderUtils' names. */
object StreamOps {
    /** kotlinx.coroutines' default concurrency of flattening operators. */
    @JvmField val defaultConcurrency = 16

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    @JvmStatic fun mapLatest(stream: ValueStream, transform: LatestTransform): ValueStream =
        FlowStream(stream.mapLatest { transform.apply(it) })
}

/** CallRenderUtils' shared helpers: a flow's buffer, and the call screen's overlay. */
object SharedHelpers {
    @JvmStatic fun buffer(stream: ValueStream, capacity: Int): ValueStream = FlowStream(stream.buffer(capacity))

    /** The overlay of an active call's extra actions: they show in the sheet's row, so it adds nothing. */
    @JvmStatic fun renderControlsOverlay(handler: CallActionsHandler?, state: CallState, composer: Composer, changed: Int) {}
}

/** The selection colours' local (the chat's SelectionLocals.local). */
object SelectionColorLocals {
    @JvmField val localColors = SelectionLocals.local
}
