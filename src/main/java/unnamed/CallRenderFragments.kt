package unnamed

import android.graphics.Paint
import android.hardware.camera2.CameraDevice
import android.os.Bundle
import android.os.Parcelable
import android.widget.EdgeEffect
import android.widget.FrameLayout
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

// Library names of CallRenderUtils' helpers (Compose text, checkbox, layers and animations,
// kotlinx.coroutines flows, a compact hash index, a component graph, Okio's watchdog, camera2,
// edge effects) and of its account-deactivation answer. The views of the UI layer draw, animate and
// lay out themselves, so the Compose ones carry what their callers pass.

/** A function of no arguments (a click). */
interface Action : () -> Any?

/** A function of one argument. */
interface ValueAction : (Any?) -> Any?

/** A function of two arguments (a composable body, or a suspending block with its continuation). */
interface Block2 : (Any?, Any?) -> Any?

/**
 * Small lambdas over a state: kind 7 (a click) closes the call screen's route menu (sets the state
 * false); kinds 9 and 10 (functions of one value) keep a player's view in the state: 9 makes a
 * SurfaceView of the Context it is given, 10 is given the view.
 */
class StateLambda(private val state: Any?, private val kind: Int) : Action, Func1 {
    @Suppress("UNCHECKED_CAST")
    private val target get() = state as androidx.compose.runtime.MutableState<Any?>

    override fun invoke(): Any? {
        target.value = false
        return Unit
    }

    override fun invoke(value: Any?): Any? {
        val view = if (kind == 9) android.view.SurfaceView(value as android.content.Context) else value
        target.value = view
        return if (kind == 9) view else Unit
    }
}

class FlagHolder(@JvmField val value: Boolean)

/** A value made on first use by factory. */
class LazyHolder(@JvmField val factory: IndexedFactory)

class LazyInstance

/** A marker object of kotlinx.coroutines' internals. */
class Symbol(@JvmField val id: Int)

/** kotlinx.coroutines' COROUTINE_SUSPENDED under CallRenderUtils' name. */
object SuspendMarker {
    @JvmField val COROUTINE_SUSPENDED: Any = SuspensionState.COROUTINE_SUSPENDED
}

/** A collector of a value stream (a FlowCollector). */
interface StreamCollector : FlowCollector<Any?>

/** The collector that drops every value. */
object NoOpCollector : StreamCollector {
    override suspend fun emit(value: Any?) {}
}

/** A collector that failed: emitting rethrows its error. */
class ThrowingCollector(@JvmField val error: Throwable) : StreamCollector {
    override suspend fun emit(value: Any?) = throw error
}

/** A camera state callback that does nothing. */
class NoOpStateCallback : CameraDevice.StateCallback() {
    override fun onOpened(camera: CameraDevice) {}
    override fun onDisconnected(camera: CameraDevice) {}
    override fun onError(camera: CameraDevice, error: Int) {}
}

/** Camera state callbacks called in turn. */
class CompositeStateCallback(callbacks: List<*>) : CameraDevice.StateCallback() {
    private val callbacks = callbacks.map { it as CameraDevice.StateCallback }

    override fun onOpened(camera: CameraDevice) = callbacks.forEach { it.onOpened(camera) }
    override fun onClosed(camera: CameraDevice) = callbacks.forEach { it.onClosed(camera) }
    override fun onDisconnected(camera: CameraDevice) = callbacks.forEach { it.onDisconnected(camera) }
    override fun onError(camera: CameraDevice, error: Int) = callbacks.forEach { it.onError(camera, error) }
}

/** A type a component provides or depends on. */
class QualifiedType(@JvmField val type: Class<*>) {
    override fun equals(other: Any?) = other is QualifiedType && other.type == type
    override fun hashCode() = type.hashCode()
    override fun toString(): String = type.name
}

/** A component: the types it provides, its kind (0 single) and its dependencies. */
class ComponentSpec(@JvmField val providedTypes: Set<QualifiedType>, @JvmField val kind: Int, @JvmField val dependencies: Set<Dependency>) {
    override fun toString() = "Component<$providedTypes>"
}

/** A dependency on type: cardinality 2 is a set of providers, injection 0 direct. */
class Dependency(@JvmField val type: QualifiedType, @JvmField val cardinality: Int, @JvmField val injection: Int)

/** The key providers are filed under: a type, flagged for set providers. */
data class DependencyKey(val type: QualifiedType, val set: Boolean)

/** A component in the dependency graph, with the nodes it depends on and those that depend on it. */
class ComponentNode(@JvmField val component: ComponentSpec) {
    @JvmField val dependencies = HashSet<ComponentNode>()
    @JvmField val dependents = HashSet<ComponentNode>()
}

class DependencyCycleException(message: String) : RuntimeException(message)

object Messages {
    @JvmStatic fun failWith(prefix: String, value: Any?, suffix: String): Nothing = throw IllegalArgumentException(prefix + value + suffix)
}

/** Compose's Paint over the platform's. */
class PaintWrapper(@JvmField val nativePaint: Paint)

object BundleApi34 {
    @JvmStatic fun getParcelable(bundle: Bundle, key: String, type: Class<*>): Any? =
        @Suppress("UNCHECKED_CAST") bundle.getParcelable(key, type as Class<Parcelable>)
}

/** A modifier that reports its layout to callback (no view effect). */
class CallbackElement(@JvmField val callback: ValueAction) : rb4

/** A modifier that draws block behind its content (no view effect). */
class BlockModifierElement(@JvmField val block: Block2) : rb4

/** The transform origin at the centre (0.5, 0.5 as float bits). */
object OriginDefaults {
    @JvmField val center: Long = (0.5f.toRawBits().toLong() shl 32) or (0.5f.toRawBits().toLong() and 0xFFFFFFFFL)
}

object ShadowDefaults {
    @JvmField val ambientColor: Long = ColorValue.black
}

/** graphicsLayer: its alpha is the view's; scale, elevation and clip are not drawn. */
class LayerElement(
    @JvmField val scaleX: Float, @JvmField val scaleY: Float, @JvmField val alpha: Float, @JvmField val elevation: Float, @JvmField val origin: Long,
    @JvmField val shape: SurfaceShape?, @JvmField val clip: Boolean, @JvmField val ambientColor: Long, @JvmField val spotColor: Long,
) : ViewElement() {
    override fun applyTo(spec: ViewSpec) { spec.alpha *= alpha }
}

/** A colour filter of a painter. */
class TintFilter(@JvmField val color: Long)

/** A view embedded in a layout node (AndroidView). */
open class EmbeddedView(context: android.content.Context) : FrameLayout(context)

/** A layout node as a view holder reads it: its chain's outer coordinator. */
class LayoutNodeRef(@JvmField val nodes: Chain) {
    class Chain(@JvmField val outer: Coordinator)
}

/**
 * Okio's watchdog timeout: statics are the queue (a heap by timeoutAt) and its lock, head marks a
 * running watchdog thread; state 2 is timed out.
 */
class WatchdogTimeout {
    @JvmField var timeoutNanos = 0L
    @JvmField var hasDeadline = false
    @JvmField var deadline = 0L
    @JvmField var timeoutAt = 0L
    @JvmField var heapIndex = -1
    @JvmField var state = 0

    fun deadlineNanoTime(): Long = deadline

    companion object {
        @JvmField var head: WatchdogTimeout? = null
        @JvmField val queue = TimeoutHeap()
        @JvmField val lock = ReentrantLock()
        @JvmField val condition = lock.newCondition()
        @JvmField val idleTimeoutMillis = 60_000L
        @JvmField val idleTimeoutNanos = TimeUnit.MILLISECONDS.toNanos(idleTimeoutMillis)
    }
}

/** A 1-based binary heap of timeouts by timeoutAt; items is its array. */
class TimeoutHeap {
    @JvmField var size = 0
    @JvmField var items: Any = arrayOfNulls<WatchdogTimeout>(8)

    private val array get() = @Suppress("UNCHECKED_CAST") (items as Array<WatchdogTimeout?>)

    /** Places node at index, moving it up while it is earlier than its parent. */
    fun siftUp(index: Int, node: WatchdogTimeout) {
        var i = index
        while (i > 1) {
            val parent = array[i / 2]!!
            if (parent.timeoutAt <= node.timeoutAt) break
            put(i, parent)
            i /= 2
        }
        put(i, node)
    }

    fun remove(node: WatchdogTimeout) {
        val at = node.heapIndex
        val last = array[size]!!
        array[size] = null
        size--
        node.heapIndex = -1
        if (last === node) return
        put(at, last)
        siftDown(at)
        siftUp(last.heapIndex, last)
    }

    private fun siftDown(index: Int) {
        var i = index
        while (true) {
            var child = i * 2
            if (child > size) return
            if (child < size && array[child + 1]!!.timeoutAt < array[child]!!.timeoutAt) child++
            if (array[i]!!.timeoutAt <= array[child]!!.timeoutAt) return
            val moved = array[i]!!
            put(i, array[child]!!)
            put(child, moved)
            i = child
        }
    }

    private fun put(index: Int, node: WatchdogTimeout) {
        array[index] = node
        node.heapIndex = index
    }
}

/** Kotlin's copyInto with a defaults mask: the whole of source from start, into destination at offset. */
object ArrayCopies {
    @JvmStatic fun copyInto(destinationOffset: Int, startIndex: Int, defaults: Int, source: Array<Any?>, destination: Array<Any?>) {
        System.arraycopy(source, startIndex, destination, destinationOffset, source.size - startIndex)
    }
}

object Hashing {
    /** Guava's smear of a hash code (null hashes to 0). */
    @JvmStatic fun smearedHash(key: Any?): Int = 0x1b873593 * Integer.rotateLeft((key?.hashCode() ?: 0) * -0x3361d2af, 15)
}

object MapSizes {
    /** A hash map's capacity that holds expected entries without growing. */
    @JvmStatic fun capacity(expected: Int): Int = when {
        expected < 3 -> expected + 1
        expected < 1 shl 30 -> (expected / 0.75f + 1f).toInt()
        else -> Int.MAX_VALUE
    }
}

object MiscUtils {
    @JvmStatic fun concat3(a: String, b: String, c: String) = a + b + c

    @JvmStatic fun updateKeyHash(hash: Int, composer: Composer, setter: NodeSetter, applier: Composer, block: NodeUpdate) =
        KeyHashUpdater.update(hash, composer, setter, applier, block)
}

/** Kotlin's lateinit error. */
class UninitializedPropertyException(message: String) : RuntimeException(message)

object JsonAndPainterHelpers {
    /** A JSON string's content, else null. */
    @JvmStatic fun stringOrNull(element: JsonElement): String? = (element as? JsonPrimitive)?.takeIf { it.isString }?.content

    @JvmStatic fun painterResource(id: Int, composer: Composer) = ImagePainter(id)
}

/** The text font resolver (the views use the platform's fonts). */
class FontResolver

/** A layout direction of the composition; LayoutDir is it. */
interface LayoutDirectionValue

/** The display density: dp to pixels. */
class ScreenDensity(private val density: Float) {
    fun density() = density
    fun toPx(dp: Float) = dp * density
}

object CompositionLocals {
    @JvmField val localFontResolver = CompositionLocalKey { FontResolver() }
    @JvmField val localLayoutDirection = CompositionLocalKey { LayoutDir.Ltr }
    @JvmField val localDensity = CompositionLocalKey { ScreenDensity(UiContext.get().resources.displayMetrics.density) }
}

/** Text layout prefetching: an executor when one is provided (none here), and whether the device has 4 cores. */
object TextPrefetch {
    @JvmField val localExecutor = CompositionLocalKey { null as Executor? }
    @JvmField var multiCoreCache: Boolean? = null
}

/** A text layout to compute ahead on the executor: the views lay their text out when shown. */
class TextPrefetchTask(style: TextStyleSpec?, direction: LayoutDirectionValue?, text: String, density: ScreenDensity?, resolver: FontResolver?, variant: Int) : Runnable {
    override fun run() {}
}

/** Selectable text: the registry gives each text an id. */
class SelectionRegistry {
    private var nextId = 1L

    fun nextSelectableId(): Long = nextId++
}

/** Saves a selectable id keyed to its registry (variant 2). */
class RegistryLambda(private val variant: Int, private val registry: SelectionRegistry) : Block2 {
    override fun invoke(scope: Any?, value: Any?): Any? = value
}

/** Restores a saved value as it is (variant 14). */
class IndexedSaverLambda(private val variant: Int) : ValueAction {
    override fun invoke(value: Any?): Any? = value
}

/** A saver of rememberSaveable: save and restore. */
class StateSaver(private val variant: Int, @JvmField val save: Block2, @JvmField val restore: ValueAction)

/** A new selectable id of registry (variant 5). */
class RegistryInit(private val variant: Int, private val registry: SelectionRegistry) : Action {
    override fun invoke(): Any? = registry.nextSelectableId()
}

/** The selection of one text: its modifier handles the selection gestures (none on a view). */
class SelectionController(@JvmField val selectableId: Long, @JvmField val registry: SelectionRegistry, @JvmField val backgroundColor: Long) {
    @JvmField val modifier: Dispatcher2 = EmptyModifier
}

class AnnotatedText(@JvmField val text: String)

/** Text with spans (BasicText's text element for annotated text). */
open class RichTextElement(
    annotated: AnnotatedText, style: TextStyleSpec?, resolver: FontResolver?, onTextLayout: Any?, overflow: Int, softWrap: Boolean,
    maxLines: Int, minLines: Int,
) : TextElement(annotated.text, style, resolver, overflow, softWrap, maxLines, minLines)

/** Selectable text. */
class SelectableTextElement(
    annotated: AnnotatedText, style: TextStyleSpec?, resolver: FontResolver?, onTextLayout: Any?, overflow: Int, softWrap: Boolean,
    maxLines: Int, minLines: Int, @JvmField val controller: SelectionController,
) : RichTextElement(annotated, style, resolver, onTextLayout, overflow, softWrap, maxLines, minLines)

/** A checkbox's state. */
enum class ToggleValue : ToggleState { On, Off, Indeterminate }

/** The colours of a checkbox by state. */
class ToggleColors(
    @JvmField val checkmarkOn: Long, @JvmField val checkmarkOff: Long,
    @JvmField val boxOn: Long, @JvmField val boxOff: Long,
    @JvmField val disabledBoxOn: Long, @JvmField val disabledBoxOff: Long, @JvmField val disabledBoxIndeterminate: Long,
    @JvmField val borderOn: Long, @JvmField val borderOff: Long,
    @JvmField val disabledBorderOn: Long, @JvmField val disabledBorderOff: Long, @JvmField val disabledBorderIndeterminate: Long,
) {
    companion object {
        /** Colours move at once when turning off, else with the default spec. */
        @JvmStatic fun colorAnimationSpec(value: ToggleValue, composer: Composer): AnimSpec =
            if (value == ToggleValue.Off) SnapSpec(100) else AnimSpec.DEFAULT
    }
}

/** A stroke: width (px), miter, cap, join. */
class StrokeStyle(@JvmField val width: Float, @JvmField val miter: Float, @JvmField val cap: Int, @JvmField val join: Int, defaults: Int)

/** An animation spec; the views show the target values at once. */
open class AnimSpec {
    companion object {
        @JvmField val DEFAULT = AnimSpec()
    }
}

/** A spec that jumps to the target after delay ms. */
class SnapSpec(@JvmField val delay: Int) : AnimSpec()

enum class MotionToken { DefaultSpatial }

object MotionSchemes {
    @JvmStatic fun motionSpec(token: MotionToken, composer: Composer): AnimSpec = AnimSpec.DEFAULT
}

/** Converts floats to animation vectors. */
class VectorConverter

/** A float the animation is at: the target, the views not animating. */
class AnimatedFloat(@JvmField val value: Float)

/** A transition's segment: the state it moves from and to. */
class TransitionSegment(private val initial: Any?, private val target: Any?) {
    fun initialState() = initial
    fun targetState() = target
}

/** A transition between states: the target, and the current state, which follows it at once. */
class StateTransition(initial: Any?) {
    @JvmField val targetState = MutableValue(initial)
    private var previous: Any? = initial
    @JvmField val currentState: StateHolder = object : StateHolder() {
        override fun current(): Any? = targetState.value
    }

    fun segment() = TransitionSegment(previous, targetState.value)

    internal fun moveTo(target: Any?) {
        if (target != targetState.value) {
            previous = targetState.value
            targetState.value = target
        }
    }
}

/** A holder of a state's current value (a transition's current state). */
open class StateHolder {
    open fun current(): Any? = null

    /** The input it was last given, and what it hands its callback (AsyncCallLambda kind 12). */
    @JvmField var input: StateInput? = null
    @JvmField var snapshot: StateSnapshot? = null
}

object Animations {
    /** updateTransition: a remembered transition moved to value. */
    @JvmStatic
    fun updateTransition(value: Any?, label: String?, composer: Composer, changed: Int, defaults: Int): StateTransition {
        var t = composer.rememberedValue()
        if (t === EmptyMarker.VALUE) {
            t = StateTransition(value)
            composer.updateRememberedValue(t)
        }
        return (t as StateTransition).also { it.moveTo(value) }
    }

    @JvmStatic
    fun animateFloat(transition: StateTransition, initial: Float, target: Float, spec: AnimSpec, converter: VectorConverter, composer: Composer, changed: Int) =
        AnimatedFloat(target)

    /** The colours of a call button. */
    @JvmStatic fun buttonColors(container: Long, content: Long, composer: Composer, changed: Int) = ButtonColors(container, content)

    class ButtonColors(@JvmField val container: Long, @JvmField val content: Long)
}

object ColorAnimations {
    @JvmStatic fun animateColor(color: Long, spec: AnimSpec, composer: Composer): StateValue = StateHelpers.rememberUpdated(ColorValue(color), composer)

    @JvmStatic fun animate(color: Long, spec: AnimSpec, composer: Composer) = animateColor(color, spec, composer)
}

/** The paths a checkbox's check mark is drawn with. */
class CheckDrawingCache {
    @JvmField val checkPath = android.graphics.Path()
}

/** A checkbox's draw block; Canvas shows no drawing on a view, so it draws nothing. */
class CheckboxDrawer(
    box: StateValue, border: StateValue, outline: StrokeStyle, checkmark: StateValue, boxProgress: AnimatedFloat, checkProgress: AnimatedFloat,
    check: StrokeStyle, cache: CheckDrawingCache,
) : ValueAction {
    override fun invoke(scope: Any?): Any? = Unit
}

/** The ripple of a clickable (the views show their own press feedback). */
object Ripples {
    @JvmStatic fun ripple(bounded: Boolean, radius: Float, defaults: Int) = IndicationSpec(0)
}

object ToggleTokens {
    @JvmField val stateLayerSize = 40f
}

/** A semantics role (Compose's numbers: 1 checkbox). */
class RoleValue(@JvmField val value: Int)

/** Whether touch targets are enlarged to the minimum size. */
class InteractionValue(@JvmField val enforced: Boolean)

object TouchTargets {
    @JvmField val enforcement = InteractionValue(true)
}

object InteractiveSizes {
    @JvmField val minimum: Dispatcher2 = SizeElement(Float.NaN, Float.NaN, minWidth = 48f, minHeight = 48f)
}

/** The scroller's fling values: scroll friction and deceleration rate. */
object FlingConstants {
    @JvmField val friction = 0.015f
    @JvmField val decelerationRate = DecelerationValues.RATE.toFloat()
    @JvmField val decelerationRateMinusOne = decelerationRate - 1f
}

object EdgeEffectCompat31 {
    @JvmStatic fun distance(effect: EdgeEffect): Float = effect.distance
}

/** A brush of one colour. */
class SolidColorBrush(@JvmField val color: Long)

/** A semantics block that gives the node label as its description (variant 3); the view takes it as its content description. */
class SemanticsLabel(@JvmField val label: String, private val variant: Int) : ValueAction {
    override fun invoke(receiver: Any?): Any? = Unit
}

/** A user-interactive authentication's session, its flows (stages each), the stages done and the error code. */
class AuthFlowInfo(@JvmField val session: String, @JvmField val flows: List<List<String>>, @JvmField val completed: List<String>, @JvmField val errorCode: String?)

/** What deactivating the account answered: done, or more authentication needed. */
sealed class DeactivateResult
object DeactivateSuccess : DeactivateResult()
class DeactivateNeedsAuth(@JvmField val flowInfo: AuthFlowInfo) : DeactivateResult()

/** A failed request of the homeserver's API. */
open class AuthException(message: String?, cause: Throwable?) : Exception(message, cause)
typealias RequestException = AuthException

class RateLimitedException : AuthException("rate limited", null)
class ForbiddenException(message: String?, cause: Throwable?) : AuthException(message, cause)
class SessionRejectedException(message: String?, cause: Throwable?) : AuthException(message, cause)
class SessionInvalidException : AuthException("session invalid", null)
open class HttpFailureException(message: String?, cause: Throwable?) : AuthException(message, cause)
typealias HttpStatusException = HttpFailureException
