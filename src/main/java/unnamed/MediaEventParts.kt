package unnamed

import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

// The library parts MediaEventUtils' companion names beside the chat's media helpers: lazy lists
// and the player surface (Compose, media3-ui-compose), text-layout paragraphs, subtitles (media3),
// OkHttp's task log, kotlinx.serialization descriptors and Json settings, a yield, scroll
// animations and layout constraints. Only what MediaEventUtils calls is here.

/** The modifier type under MediaEventUtils' name. */
typealias Modifier = Dispatcher2

val EmptyModifier.INSTANCE: rb4 get() = this

typealias PaddingValues = ContentPadding

class FixedPadding(left: Float, top: Float, right: Float, bottom: Float) : ContentPadding(left, top, right, bottom)

typealias VerticalArrangement = Arrangement

typealias HorizontalArrangement = Arrangement

/** The scroll state of a lazy list: the views keep their own position. */
typealias LazyListState = ListScrollState

object LazyListStates {
    @JvmStatic fun remember(composer: Composer) = ListScrollState()
}

/** How a list keeps moving after a fling; the views fling by themselves. */
class FlingBehavior

object FlingBehaviors {
    @JvmStatic fun remember(composer: Composer) = FlingBehavior()
}

/** The effect drawn past a list's ends; the views draw their own. */
class OverscrollEffect

object OverscrollEffects {
    @JvmStatic fun remember(composer: Composer) = OverscrollEffect()
}

object CommonDefaults {
    @JvmField val top: Arrangement = Arrangement.START
    @JvmField val bottom: Arrangement = Arrangement.END

    @JvmStatic fun isDispatchNeeded(dispatcher: DispatchedContinuation.Dispatcher, context: CoroutineContext) = dispatcher.isDispatchNeeded(context)
}

object ComposeUtils {
    /** A lazy list (LazyColumn when vertical, else LazyRow) of what content adds. */
    @JvmStatic fun lazyList(modifier: Dispatcher2, state: Any?, padding: ContentPadding, reverse: Boolean, vertical: Boolean, fling: Any?,
                            scrollEnabled: Boolean, overscroll: Any?, horizontalAlignment: Any?, verticalArrangement: Any?,
                            verticalAlignment: Any?, horizontalArrangement: Any?, content: Func1, composer: Composer, changed: Int,
                            changed1: Int, defaults: Int) =
        Widgets.lazyList(composer, modifier.then(PaddingElement(padding.left, padding.top, padding.right, padding.bottom)), vertical,
            if (vertical) verticalArrangement else horizontalArrangement, content)

    /** Runs a decay animation; the views scroll without animating, so its step runs no frames. */
    @JvmStatic suspend fun animateDecay(state: AnimationState, spec: DecayAnimationSpec, sequential: Boolean, step: FrameStep) {}

    @JvmStatic suspend fun animateTo(state: AnimationState, target: Float, spec: AnimationSpec, sequential: Boolean, step: FrameStep) {}
}

/** An Android view in the composition (AndroidView): factory makes it, update runs on it after each pass. */
object AndroidViews {
    @JvmStatic fun androidView(factory: Func1, modifier: Dispatcher2, onReset: Func1?, onRelease: Func1?, update: Func1, composer: Composer,
                               changed: Int, defaults: Int) {
        composer.startReusableNode()
        if (composer.inserting) composer.createNode { ViewNode(factory.invoke(UiContext.get()) as View) } else composer.useNode()
        composer.applyToNode { node -> update.invoke((node as ViewNode).view) }
        composer.endGroup(true)
    }

    /** A layout node showing a view made outside the UI layer. */
    private class ViewNode(override val view: View) : UiNode
}

// The player surface (media3-ui-compose).

/** A media player whose video goes to a surface view. */
interface Player {
    fun setVideoView(view: View?)
}

/** Makes a TextureView (Func1 of the context). */
class TextureViewFactory private constructor() : Func1 {
    override fun invoke(context: Any?): Any = android.view.TextureView(context as android.content.Context)

    companion object {
        @JvmField val INSTANCE = TextureViewFactory()
    }
}

/** Gives the player its view (player, view). */
class TextureViewAttacher private constructor() : Func2 {
    override fun invoke(player: Any?, view: Any?): Any? {
        (player as Player).setVideoView(view as View)
        return UnitValue.INSTANCE
    }

    companion object {
        @JvmField val INSTANCE = TextureViewAttacher()
    }
}

class TextureViewDetacher private constructor() : Func2 {
    override fun invoke(player: Any?, view: Any?): Any? {
        (player as Player).setVideoView(null)
        return UnitValue.INSTANCE
    }

    companion object {
        @JvmField val INSTANCE = TextureViewDetacher()
    }
}

class SurfaceViewAttacher private constructor() : Func2 {
    override fun invoke(player: Any?, view: Any?): Any? {
        (player as Player).setVideoView(view as View)
        return UnitValue.INSTANCE
    }

    companion object {
        @JvmField val INSTANCE = SurfaceViewAttacher()
    }
}

class SurfaceViewDetacher private constructor() : Func2 {
    override fun invoke(player: Any?, view: Any?): Any? {
        (player as Player).setVideoView(null)
        return UnitValue.INSTANCE
    }

    companion object {
        @JvmField val INSTANCE = SurfaceViewDetacher()
    }
}

/** Makes the surface's view with the given factory (kind 1). */
class FactoryWrapper(private val create: Func1, private val kind: Int) : Func1 {
    override fun invoke(context: Any?): Any? = create.invoke(context)
}

/** The view callbacks that do nothing: kind 2 on release, 3 on reset. */
class IndexedLambda(private val kind: Int) : Func1 {
    override fun invoke(view: Any?): Any? = UnitValue.INSTANCE
}

/** When the surface's scope ends, its view is dropped (kind 20). */
class ScopeLambda(private val kind: Int, private val scope: CompositionScope, private val state: MutableState<Any?>) : Func1 {
    override fun invoke(view: Any?): Any? {
        state.value = null
        return UnitValue.INSTANCE
    }
}

/** Detaches the player from the view when it leaves (kind 19). */
class ViewLambda(private val player: Player, private val onDisposed: Func1?, private val view: View, private val kind: Int) : Func1 {
    override fun invoke(scope: Any?): Any? = object : androidx.compose.runtime.DisposableEffectResult {
        override fun dispose() {
            onDisposed?.invoke(view)
        }
    }
}

/** Attaches the player to the view while the effect runs, detaching it after (kind 2). */
class ViewEffect(
    private val player: Player, private val view: View, private val attach: Func2, private val detach: Func2, completion: Any?,
    private val kind: Int,
) : Func2 {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        attach.invoke(player, view)
        (scope as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED) {
            try { awaitCancellation() } finally { detach.invoke(player, view) }
        }
        return UnitValue.INSTANCE
    }
}

class PlayerSurfaceRestart(private val player: Player, private val modifier: Dispatcher2, private val surfaceType: Int, private val changed: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        MediaEventUtils.PlayerSurface(player, modifier, surfaceType, composer as Composer, ChangedFlags.update(changed or 1))
        return UnitValue.INSTANCE
    }
}

class PlayerSurfaceInternalRestart(
    private val player: Player, private val modifier: Dispatcher2, private val createView: Func1, private val attachView: Func2,
    private val detachView: Func2, private val onDisposed: Func1?, private val changed: Int, private val defaults: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        MediaEventUtils.PlayerSurfaceInternal(player, modifier, createView, attachView, detachView, onDisposed, composer as Composer,
            ChangedFlags.update(changed or 1), defaults)
        return UnitValue.INSTANCE
    }
}

class LazyColumnRestart(
    private val modifier: Dispatcher2, private val state: ListScrollState, private val padding: ContentPadding, private val reverse: Boolean,
    private val arrangement: Arrangement, private val alignment: HorizontalAlignment, private val fling: FlingBehavior,
    private val scrollEnabled: Boolean, private val overscroll: OverscrollEffect, private val content: Func1, private val changed: Int,
    private val defaults: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        MediaEventUtils.LazyColumn(modifier, state, padding, reverse, arrangement, alignment, fling, scrollEnabled, overscroll, content,
            composer as Composer, ChangedFlags.update(changed or 1), defaults)
        return UnitValue.INSTANCE
    }
}

class LazyRowRestart(
    private val modifier: Dispatcher2, private val state: ListScrollState, private val padding: ContentPadding, private val arrangement: Arrangement,
    private val alignment: VerticalAlignment, private val fling: FlingBehavior, private val scrollEnabled: Boolean,
    private val overscroll: OverscrollEffect, private val content: Func1, private val changed: Int, private val defaults: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        MediaEventUtils.LazyRow(modifier, state, padding, arrangement, alignment, fling, scrollEnabled, overscroll, content,
            composer as Composer, ChangedFlags.update(changed or 1), defaults)
        return UnitValue.INSTANCE
    }
}

/** The views whose tag names their owner. */
interface TaggedOwner

object Views {
    @JvmStatic fun parentOf(view: View): Any? = view.parent
}

/** A back event's frame time (API 36); MediaEventUtils reads it only there, so below it is 0. */
val android.window.BackEvent.frameTimeMillis: Long get() = 0L

/** A predictive back gesture's state. */
class BackEventData(@JvmField val swipeEdge: Int, @JvmField val progress: Float, @JvmField val touchX: Float, @JvmField val touchY: Float,
                    @JvmField val frameTimeMillis: Long)

// Text layout (paragraphs and the cursor).

class AnnotatedString(@JvmField val text: String)

/** A paragraph of a multi-paragraph text layout and its place in it. */
interface ParagraphInfo {
    val paragraph: Paragraph
    val startIndex: Int
    val endIndex: Int
    val startLineIndex: Int
    val endLineIndex: Int
    val top: Float
    val bottom: Float
    fun toLocalIndex(offset: Int): Int

    interface Paragraph {
        val layout: Layout
    }

    interface Layout {
        fun primaryHorizontal(offset: Int, upstream: Boolean): Float
        fun secondaryHorizontal(offset: Int, upstream: Boolean): Float
    }
}

/** What the cursor's position is read from: the text layout, its size, and the bidi runs. */
interface CursorInfo {
    val layout: TextLayout
    val packed: Long
    fun offsetFor(offset: Int): Int
    fun highlightFor(offset: Int): Int

    interface TextLayout {
        val lineCount: Int
        val intrinsics: Intrinsics
        val paragraphs: List<Any?>
        fun lineForOffset(offset: Int): Int
        fun ensureLine(offset: Int)
        fun lineBottom(line: Int): Float
    }

    interface Intrinsics {
        val annotatedString: Any
    }
}

object Ranges {
    @JvmStatic fun coerceIn(value: Float, min: Float, max: Float) = value.coerceIn(min, max)
}

object Requirements {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}

// Text helpers (kotlin's string builders and joins).

object IntConcat {
    @JvmStatic fun builderAround(value: Int, prefix: String, suffix: String): StringBuilder = StringBuilder(prefix).append(value).append(suffix)
}

object LongConcat {
    @JvmStatic fun finish(value: Long, suffix: String, builder: StringBuilder): String = builder.append(value).append(suffix).toString()
}

object Joining {
    /** joinToString with the describer for each item; defaults 31 leaves separator and the rest at theirs. */
    @JvmStatic fun joinToString(items: List<*>, separator: String?, describer: Func1, defaults: Int): String =
        items.joinToString(separator ?: ", ") { describer.invoke(it).toString() }
}

/** Describes a list item for a message (kind 9: its text). */
class ItemDescriber(private val kind: Int) : Func1 {
    override fun invoke(item: Any?): Any? = item.toString()
}

object Indents {
    @JvmStatic fun trimIndent(text: String) = text.trimIndent()
}

object Strings {
    @JvmStatic fun startsWith(text: String, prefix: String, ignoreCase: Boolean) = text.startsWith(prefix, ignoreCase)
    @JvmStatic fun endsWith(text: String, suffix: String, ignoreCase: Boolean) = text.endsWith(suffix, ignoreCase)
}

object BlankChecks {
    @JvmStatic fun isBlank(text: String) = text.isBlank()
}

object RadixChecks {
    @JvmStatic fun checkRadix(radix: Int) = require(radix in Character.MIN_RADIX..Character.MAX_RADIX) { "radix $radix was not in valid range" }
}

object ArrayLists {
    @JvmStatic fun <T> toList(items: Array<T>): List<T> = items.toList()
}

/** A class as kotlin.reflect names it. */
class KotlinClassRef(private val type: Class<*>) {
    fun simpleName(): String? = type.simpleName
}

object Reflection {
    @JvmStatic fun kotlinClass(type: Class<*>) = KotlinClassRef(type)
}

// Subtitles (media3).

/** A subtitle: its event times and the cues shown from each. */
interface Subtitle {
    fun eventTimeCount(): Int
    fun eventTime(index: Int): Long
    fun nextEventTimeIndex(timeUs: Long): Int
    fun cues(timeUs: Long): List<Any?>
}

class CuesWithTiming(@JvmField val startTimeUs: Long, @JvmField val durationUs: Long, @JvmField val cues: List<Any?>)

fun interface CueConsumer {
    fun accept(cues: CuesWithTiming)
}

// OkHttp's task runner log.

class TaskQueue(@JvmField val name: String)

class Task(@JvmField val name: String)

object TaskRunner {
    @JvmField val logger: java.util.logging.Logger = java.util.logging.Logger.getLogger("okhttp3.internal.concurrent.TaskRunner")

    /** Where its tasks run (AsyncCallLambda kind 1); set by whoever starts it. */
    lateinit var environment: TaskEnvironment
}

// kotlinx.serialization descriptors and Json settings.

typealias SerialKind = kotlinx.serialization.descriptors.SerialKind

object StructureKinds {
    @JvmField val CLASS: SerialKind = kotlinx.serialization.descriptors.StructureKind.CLASS
}

class DefaultPrimitiveKind private constructor() {
    companion object {
        @JvmField val INSTANCE: SerialKind = kotlinx.serialization.descriptors.PrimitiveKind.STRING
    }
}

object BuiltinSerializers {
    @JvmField val serializers: Map<Any, KSerializer<*>> = mapOf(String::class to String.serializer(), Int::class to Int.serializer(),
        Long::class to Long.serializer(), Boolean::class to Boolean.serializer(), Double::class to Double.serializer())
}

/** A primitive's descriptor: its name and kind. */
class PrimitiveDescriptor(@JvmField val serialName: String, @JvmField val kind: SerialKind)

/** The elements a class descriptor is built with. */
class ClassSerialDescriptorBuilder(@JvmField val serialName: String) {
    @JvmField val elementNames = ArrayList<String>()
}

class BuiltSerialDescriptor(
    @JvmField val serialName: String, @JvmField val kind: SerialKind, @JvmField val elementsCount: Int,
    @JvmField val typeParameters: List<Any?>, @JvmField val builder: ClassSerialDescriptorBuilder,
)

class JsonSettingsBuilder {
    @JvmField var encodeDefaults = false
    @JvmField var ignoreUnknownKeys = false
    @JvmField var coerceInputValues = false
}

class JsonSettings(
    @JvmField val encodeDefaults: Boolean, @JvmField val ignoreUnknownKeys: Boolean, @JvmField val isLenient: Boolean,
    @JvmField val prettyPrintIndent: String, @JvmField val coerceInputValues: Boolean, @JvmField val classDiscriminator: String,
    @JvmField val useAlternativeNames: Boolean, @JvmField val classDiscriminatorMode: Any?, @JvmField val decodeEnumsCaseInsensitive: Boolean,
)

class JsonInstance(@JvmField val settings: JsonSettings, @JvmField val serializersModule: Any?)

// A yield (kotlinx.coroutines internals).

/** A continuation resumed through its dispatcher. */
abstract class DispatchedContinuation : Runnable {
    abstract val dispatcher: Dispatcher
    @JvmField var state: Any? = null
    @JvmField var resumeMode = 0

    abstract fun handleFatalException(e: Throwable)

    /** The dispatcher it resumes through: whether a context needs dispatching, and a yield's dispatch. */
    interface Dispatcher {
        fun isDispatchNeeded(context: CoroutineContext): Boolean
        fun dispatchYield(context: CoroutineContext, block: Runnable)
    }
}

/** The context element by which a dispatcher reports that it is unconfined. */
class YieldContext(override val key: CoroutineContext.Key<*>) : CoroutineContext.Element {
    @JvmField var dispatcherWasUnconfined = false

    companion object {
        @JvmField val KEY: CoroutineContext.Key<YieldContext> = object : CoroutineContext.Key<YieldContext> {}
    }
}

object EventLoops {
    @JvmStatic fun current(): Loop = throw UnsupportedOperationException("no unconfined event loop")

    /** The thread's event loop and its queue of unconfined work. */
    interface Loop {
        val unconfinedQueue: ArrayDeque<Any?>?
        val useCount: Long
        fun incrementUseCount(unconfined: Boolean)
        fun decrementUseCount(unconfined: Boolean)
        fun processUnconfinedEvent(): Boolean
        fun dispatchUnconfined(task: DispatchedContinuation)
    }
}

// Scroll animations.

interface ScrollScope {
    fun scrollBy(delta: Float): Float
}

interface AnimationScope {
    fun cancelAnimation()
}

interface AnimationState {
    fun velocity(): Any
}

object AnimationStates {
    /** A copy with value and velocity (defaults 29 keeps the rest). */
    @JvmStatic fun copy(state: AnimationState, value: Float, velocity: Float, defaults: Int): AnimationState = state
}

class AnimationSpec(@JvmField val durationMillis: Int, @JvmField val delayMillis: Int, @JvmField val easing: Any?)

interface DecayAnimationSpec

class AnimationResult(@JvmField val remaining: Float, @JvmField val endState: AnimationState)

class FloatRef {
    @JvmField var element = 0f
}

/** Scrolls by each frame's delta and reports it (kind 0 decay, 1 to a target). */
class FrameStep(
    private val limit: Float, private val consumed: FloatRef, private val scope: ScrollScope, private val onStep: Func1, private val kind: Int,
) : Func1 {
    override fun invoke(delta: Any?): Any? {
        consumed.element += scope.scrollBy(delta as Float)
        return onStep.invoke(consumed.element)
    }
}

/** Runs block (kind 1) through a suspending runner. */
class BlockWrapper(private val block: Func2, completion: Any?, private val kind: Int) : Func1 {
    override fun invoke(scope: Any?): Any? = UnitValue.INSTANCE
}

interface SuspendingRunner {
    suspend fun execute(block: Func1): Any?
}

// Layout constraints (Compose's packed Constraints).

enum class LayoutOrientation { Horizontal, Vertical }

/** Constraints packed as four 16-bit bounds (min width, max width, min height, max height). */
object Constraints {
    @JvmStatic fun minWidth(c: Long) = (c ushr 48).toInt() and 0xFFFF
    @JvmStatic fun maxWidth(c: Long) = (c ushr 32).toInt() and 0xFFFF
    @JvmStatic fun minHeight(c: Long) = (c ushr 16).toInt() and 0xFFFF
    @JvmStatic fun maxHeight(c: Long) = c.toInt() and 0xFFFF
}

object ConstraintsFactory {
    @JvmStatic fun create(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
        (minWidth.toLong() shl 48) or (maxWidth.toLong() shl 32) or (minHeight.toLong() shl 16) or maxHeight.toLong()
}

/** kotlin.jvm.functions.Function2 under MediaEventUtils' name. */
typealias Func2 = Callback2
