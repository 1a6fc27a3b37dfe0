package unnamed

import android.graphics.Insets
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

// Names that the Compose library fragments of the tree (ModifierFactory, FocusableSemantics,
// InsetsTracker, LayoutNodeElement, MinimumSizeModifier, KeyboardOptions, SpaceArrangement,
// ArcDrawBlock, CallMemberInfo, MultiModeFloatAnimation, FrameUpdateFunction, SlotInvoker, y6) read.
// The views of the UI layer measure, draw and focus themselves, so the node and measure types here
// only carry what their callers pass.

/** The interactions (presses, focus) a toggle and its indication share. */
class InteractionTracker

/** An indication (ripple) of a clickable; value tells kinds apart. */
class IndicationSpec(@JvmField val value: Int)

/** The state of a tri-state toggle; ToggleValue is it. */
interface ToggleState

/** The root of a modifier chain. */
object ModifierRoot {
    @JvmField val EMPTY: rb4 = EmptyModifier
}

/** indication(interactions, indication): the views draw their own press feedback. */
object IndicationHelper {
    @JvmStatic fun apply(modifier: Dispatcher2, interactions: InteractionTracker, indication: IndicationSpec?): Dispatcher2 = modifier
}

/** triStateToggleable: a click on the view runs onClick. */
class ToggleElement(
    state: ToggleState?, interactions: InteractionTracker?, indication: Any?, enabled: Boolean, shape: ShapeSpec?, onClick: ArrayProvider?,
) : ClickableElement(onClick, enabled)

/** A node of a modifier chain as the fragments name it (Modifier.Node); mediaHandler is the node itself. */
open class NodeBase : ModifierNode() {
    @JvmField val mediaHandler: ModifierNode = this
}

/** A node that sets the focus properties of its layout. */
interface FocusPropertiesNode

interface FocusPropertySet {
    fun setCanFocus(canFocus: Boolean)
    fun setFocusedBounds(bounds: Rect?)
}

object NodeUtils {
    /** The view a node is attached to; modifier nodes are never attached to views here. */
    @JvmStatic fun requireView(node: ModifierNode): View =
        throw IllegalStateException("Cannot get View because the Modifier node is not currently attached.")
}

object FocusGeometry {
    /** child's bounds in parent's coordinates. */
    @JvmStatic fun relativeBounds(child: View, parent: View): Rect {
        val bounds = Rect(0, 0, child.width, child.height)
        (parent as? ViewGroup)?.offsetDescendantRectToMyCoords(child, bounds)
        return bounds
    }
}

/** Window insets as the fragments carry them. */
class WindowInsetsWrapper(@JvmField val insets: WindowInsets)

/** Insets of one type, in pixels. */
class InsetsValue(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int) {
    fun toPlatformInsets(): Insets = Insets.of(left, top, right, bottom)
}

/** A builder of window insets over the platform's builder. */
abstract class InsetsBuilderBase @JvmOverloads constructor(source: WindowInsetsWrapper? = null) {
    @JvmField val platformBuilder: WindowInsets.Builder = source?.let { WindowInsets.Builder(it.insets) } ?: WindowInsets.Builder()

    abstract fun applyInsets(type: Int, insets: InsetsValue)
}

object InsetsTypes {
    /** The platform's types for a mask of the compat types (1 status bars ... 256 IME, in WindowInsetsCompat's order). */
    @JvmStatic fun toPlatformType(type: Int): Int {
        var result = 0
        for (bit in 0 until 9) {
            if (type and (1 shl bit) == 0) continue
            result = result or when (bit) {
                0 -> WindowInsets.Type.statusBars()
                1 -> WindowInsets.Type.navigationBars()
                2 -> WindowInsets.Type.captionBar()
                3 -> WindowInsets.Type.ime()
                4 -> WindowInsets.Type.systemGestures()
                5 -> WindowInsets.Type.mandatorySystemGestures()
                6 -> WindowInsets.Type.tappableElement()
                7 -> WindowInsets.Type.displayCutout()
                else -> WindowInsets.Type.systemOverlays()
            }
        }
        return result
    }
}

object InsetsBuilderApi {
    @JvmStatic fun setInsets(builder: WindowInsets.Builder, type: Int, insets: Insets) {
        builder.setInsets(type, insets)
    }
}

/** An element of a modifier chain that makes and updates its node. */
abstract class UiNodeElement : rb4 {
    abstract fun create(): ElementNode
    abstract fun update(node: ElementNode)
}

/** A border of a clickable surface. */
class BorderSpec(@JvmField val width: Float, @JvmField val color: Long)

/** The node of a clickable surface: its shape, border, state, indication and click. */
open class ElementNode(
    shape: ShapeSpec?, border: BorderSpec?, enabled: Boolean, focusable: Boolean, interactions: Any?, indication: IndicationSpec?,
    onClick: ArrayProvider?,
) : ModifierNode() {
    @JvmField var visible = false
    @JvmField var shape = shape
    @JvmField var border = border
    @JvmField var enabled = enabled
    @JvmField var focusable = focusable
    @JvmField var indication = indication
    @JvmField var onClick = onClick

    fun updateProperties(
        shape: ShapeSpec?, border: BorderSpec?, enabled: Boolean, focusable: Boolean, interactions: Any?, indication: IndicationSpec?,
        onClick: ArrayProvider?,
    ) {
        this.shape = shape
        this.border = border
        this.enabled = enabled
        this.focusable = focusable
        this.indication = indication
        this.onClick = onClick
    }
}

object NodeInvalidation {
    /** Asks for a node's redraw: its view redraws itself when its properties change. */
    @JvmStatic fun invalidate(node: ModifierNode) {}
}

/** Constraints packed in a long: min and max width, min and max height, 16 bits each. */
object ConstraintBits {
    @JvmStatic fun minWidth(constraints: Long): Int = (constraints ushr 48 and 0xFFFF).toInt()
    @JvmStatic fun maxWidth(constraints: Long): Int = (constraints ushr 32 and 0xFFFF).toInt()
    @JvmStatic fun minHeight(constraints: Long): Int = (constraints ushr 16 and 0xFFFF).toInt()
    @JvmStatic fun maxHeight(constraints: Long): Int = (constraints and 0xFFFF).toInt()
}

object ConstraintBuilder {
    @JvmStatic fun of(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
        (minWidth.toLong() shl 48) or (maxWidth.toLong() shl 32) or (minHeight.toLong() shl 16) or maxHeight.toLong()
}

/** What measures in dp (Density). */
interface Node {
    fun toPixels(dp: Float): Int
}

interface MeasuredChild {
    fun measure(constraints: Long): PlacedChild
    fun minIntrinsicWidth(height: Int): Int
    fun maxIntrinsicWidth(height: Int): Int
    fun minIntrinsicHeight(width: Int): Int
    fun maxIntrinsicHeight(width: Int): Int
}

class PlacedChild(@JvmField val width: Int, @JvmField val height: Int)

interface MeasureResult

interface MeasureContext : Node {
    fun layout(width: Int, height: Int, alignmentLines: Map<*, *>, placement: scope): MeasureResult
}

/** A node that measures its child (LayoutModifierNode). */
interface MeasureNode {
    fun measure(context: MeasureContext, child: MeasuredChild, constraints: Long): MeasureResult
    fun minIntrinsicWidth(node: Node, child: MeasuredChild, height: Int): Int
    fun maxIntrinsicWidth(node: Node, child: MeasuredChild, height: Int): Int
    fun minIntrinsicHeight(node: Node, child: MeasuredChild, width: Int): Int
    fun maxIntrinsicHeight(node: Node, child: MeasuredChild, width: Int): Int
}

/** A placement block of a measure result: kind 14 places target at the origin. */
class scope(@JvmField val target: Any?, @JvmField val kind: Int)

/** Platform IME options of a text field. */
class tv2(
    @JvmField val singleLine: Boolean, @JvmField val capitalization: Int, @JvmField val autoCorrect: Boolean,
    @JvmField val keyboardType: Int, @JvmField val imeAction: Int, @JvmField val hintLocales: tr3,
) {
    companion object {
        @JvmField val g = tv2(false, 0, true, 1, 1, tr3.Z)
    }
}

/** A keyboard type (Compose's numbers). */
class j83(@JvmField val a: Int) {
    companion object {
        @JvmStatic fun a(type: Int): String = when (type) {
            1 -> "Text"; 2 -> "Ascii"; 3 -> "Number"; 4 -> "Phone"; 5 -> "Uri"; 6 -> "Email"; 7 -> "Password"
            8 -> "NumberPassword"; 9 -> "Decimal"; else -> "Unspecified"
        }
    }
}

/** An IME action (Compose's numbers). */
class sv2(@JvmField val a: Int) {
    companion object {
        @JvmStatic fun a(action: Int): String = when (action) {
            0 -> "None"; 1 -> "Default"; 2 -> "Go"; 3 -> "Search"; 4 -> "Send"; 5 -> "Previous"; 6 -> "Next"; 7 -> "Done"
            else -> "Unspecified"
        }
    }
}

/** A list of locales; Z is the empty one. */
class tr3 private constructor() {
    companion object {
        @JvmField val Z = tr3()
    }
}

/** An arrangement along a row (spacing, layout direction). */
interface HasSpacing {
    fun getSpacing(): Float
    fun arrangeInDirection(measurable: Measurable, total: Int, sizes: IntArray, direction: LayoutDir, positions: IntArray)
}

/** An arrangement along a column. */
interface Arranger {
    fun arrange(measurable: Measurable, total: Int, sizes: IntArray, positions: IntArray)
}

/** What measures in dp (Density): its density and font scale; a dp is density pixels. */
interface Measurable {
    fun toPixels(dp: Float): Int = Math.round(dp * getDensity())

    fun getDensity(): Float

    fun getFontScale(): Float
}

enum class LayoutDir : LayoutDirectionValue { Ltr, Rtl }

object DpValues {
    @JvmStatic fun equal(a: Float, b: Float) = a == b
    @JvmStatic fun describe(dp: Float): String = if (dp.isNaN()) "Dp.Unspecified" else "$dp.dp"
}

/** HashCodes under SpaceArrangement's name. */
object HashSteps {
    @JvmStatic fun addBoolean(hash: Int, multiplier: Int, flag: Boolean) = HashCodes.addBoolean(hash, multiplier, flag)
}

/** A stroke of a progress indicator: width in px and cap. */
class StrokeSpec(@JvmField val width: Float, @JvmField val cap: Int)

/** What a draw block draws on: its size (width and height as float bits, high and low) and density. */
interface DrawingScope {
    fun size(): Long
    fun toPixels(dp: Float): Float
    fun drawArc(color: Long, startAngle: Float, sweepAngle: Float, stroke: StrokeSpec)
}

object IndicatorDrawing {
    @JvmStatic fun drawIndicatorArc(scope: DrawingScope, startAngle: Float, sweepAngle: Float, color: Long, stroke: StrokeSpec) =
        scope.drawArc(color, startAngle, sweepAngle, stroke)
}

/** A rectangle with rounded corners (radii from top left, clockwise). */
class RoundedRect(
    @JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float,
    @JvmField val topLeft: Float, @JvmField val topRight: Float, @JvmField val bottomRight: Float, @JvmField val bottomLeft: Float,
)

class BoundsRect(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)

/** The outline of a shape. */
abstract class ShapeOutline {
    abstract fun getBounds(): BoundsRect
}

class ShapePath {
    @JvmField val path = Path()

    companion object {
        @JvmStatic fun addRoundedRect(target: ShapePath, rect: RoundedRect) {
            val r = floatArrayOf(rect.topLeft, rect.topLeft, rect.topRight, rect.topRight, rect.bottomRight, rect.bottomRight, rect.bottomLeft, rect.bottomLeft)
            target.path.addRoundRect(RectF(rect.left, rect.top, rect.right, rect.bottom), r, Path.Direction.CW)
        }
    }
}

object PathFactory {
    @JvmStatic fun create() = ShapePath()
}

/**
 * A content of the SDK's message kinds, told apart by kind (RoomThirdPartyInvite's base); its
 * companion holds the shape check CallMemberInfo calls.
 */
abstract class BaseContent(@JvmField val kind: Int) : MessageKind() {
    companion object {
        /** Whether all four corners have one radius. */
        @JvmStatic fun isSimple(rect: RoundedRect) =
            rect.topLeft == rect.topRight && rect.topRight == rect.bottomRight && rect.bottomRight == rect.bottomLeft
    }
}

/** Scrolls by a delta and answers how much was consumed (ScrollScope.scrollBy). */
interface i46 {
    fun a(delta: Float): Float
}

/** A float state: f its value. */
interface iw4 {
    fun f(): Float
}

/** A float state that a + value sets. */
class s8 : iw4 {
    @JvmField var value = 0f

    override fun f() = value

    companion object {
        @JvmStatic fun a(state: s8, value: Float) {
            state.value = value
        }
    }
}

/** A slider node: I0 holds its value (e) and the range it coerces to (e(value)). */
class k8(@JvmField val I0: Range) {
    class Range(@JvmField val e: iw4, private val min: Float, private val max: Float) {
        fun e(value: Float) = value.coerceIn(min, max)
    }
}

/** Scrolling logic: h tells whether a fling may go on; the others turn a delta around when reversed. */
class h56(@JvmField val h: Active, private val reverse: Boolean) {
    fun interface Active {
        fun a(): Any
    }

    fun h(delta: Float) = if (reverse) -delta else delta
    fun e(delta: Float) = delta
    fun g(delta: Float) = delta
    fun d(delta: Float) = if (reverse) -delta else delta
}

/** Scrolls by delta from a source, answering what was consumed. */
interface f56 {
    fun a(source: Int, delta: Float): Float
}

class y92(message: String, kind: Int) : java.util.concurrent.CancellationException(message)

/** A visible item of a lazy list: index a, offset m, size. */
class he3(@JvmField val a: Int, @JvmField val m: Int, @JvmField val size: Int)

/** A lazy list's layout: k its visible items. */
class ge3(@JvmField val k: List<he3>)

/** A lazy list's state: j its layout, h the first visible index, i its scroll offset. */
interface le3 {
    fun j(): ge3
    fun h(): Int
    fun i(): Int
}

object uu0 {
    @JvmStatic fun X0(list: List<*>): Any? = list.firstOrNull()

    /** The first count elements (ActionDispatcher's mention suggestions). */
    @JvmStatic fun j1(count: Int, list: Iterable<*>): List<*> = list.take(count)
}

object cz2 {
    /** The average size of the visible items. */
    @JvmStatic fun L(layout: ge3): Int = if (layout.k.isEmpty()) 0 else layout.k.sumOf { it.size } / layout.k.size

    /** The motion scheme's spec of a token (all are the default here). */
    @JvmStatic fun o(scheme: Any?, token: kc4): AnimSpec = scheme as? AnimSpec ?: AnimSpec.DEFAULT
}

/** A painter of FrameUpdateFunction's image block. */
open class PainterSource(resId: Int) : ImagePainter(resId)

class AlignmentSpec(gravity: Int) : Alignment2D(gravity)

/** A content scale (ContentScale); the image views keep their own scaling. */
class ScaleMode

/** Three texts in a column, the first as a title of size sp. */
object TextBlock {
    @JvmStatic
    fun render(title: String?, subtitle: String?, modifier: Dispatcher2?, size: Float, detail: String?, composer: Frame, changed: Int, defaults: Int) =
        Widgets.column(composer, modifier, null, null, ComposableBlock(0x54584231, { c: Any?, _: Any? ->
            Widgets.text(c as Composer, title, null, ColorValue.UNSPECIFIED, TextUnits.sp(size), FontWeights.titleWeight, null, 1, 0, null)
            Widgets.text(c, subtitle, null, ColorValue.UNSPECIFIED, 0L, null, null, 1, 0, null)
            Widgets.text(c, detail, null, ColorValue.UNSPECIFIED, 0L, null, null, 1, 0, null)
        }, false))
}

/** An image of size dp. */
object ImageBlock {
    @JvmStatic
    fun render(source: PainterSource?, modifier: Dispatcher2?, alignment: AlignmentSpec?, scale: ScaleMode?, size: Float, composer: Frame, changed: Int, defaults: Int) =
        Widgets.image(composer, source, null, (modifier ?: EmptyModifier).then(SizeElement(size, size)), ColorValue.UNSPECIFIED)
}

/** A mode of SlotInvoker's slot. */
class Mode

interface Listener3 : kotlin.jvm.functions.Function2<Any?, Any?, Any?>

/** SlotInvoker's composable: a box of content that a click on it runs onClick for, while enabled. */
object HttpKt {
    @JvmStatic
    fun request(onClick: ArrayProvider?, modifier: Dispatcher2?, enabled: Boolean, mode: Mode?, listener: Listener3?, content: Any?,
                composer: Frame, changed: Int, defaults: Int) =
        Widgets.box(composer, (modifier ?: EmptyModifier).then(ClickableElement(onClick, enabled)), null, content)
}

/** A shape of a dialog. */
interface td6 : ShapeSpec

/** Colour tokens of y6 (l: the dialog's text colour). */
object hv7 {
    @JvmField val l = ColorRole.OnSurfaceVariant
    @JvmField val f = ComposableBlock(0x48563701, { c: Any?, _: Any? -> Widgets.image(c as Composer, ImagePainter(ms.ct.kilogram.R.drawable.ic_person_add), null, SizeElement(24f, 24f), ColorValue.UNSPECIFIED) }, false)
    @JvmField val g = f
}

/** A dialog's content (y6's nested content): slot above content. */
class x6(private val slot: Any?, private val content: Any?, private val variant: Int) : ah2 {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        Widgets.content(slot, null, composer as Composer)
        Widgets.content(content, null, composer)
        return Unit
    }
}

/** A dialog: content above its two buttons, on a container of shape and colour. */
object z6 {
    @JvmStatic
    fun a(content: Any?, modifier: Dispatcher2?, confirm: Any?, dismiss: Any?, shape: td6?, container: Long, icon: Long, title: Long, text: Long,
          buttons: Long, composer: Composer, changed: Int) =
        Widgets.column(composer, (modifier ?: EmptyModifier).then(BackgroundElement(container, shape)).then(PaddingElement(24f, 24f, 24f, 24f)),
            null, null, ComposableBlock(0x5A360001, { c: Any?, _: Any? ->
                Widgets.content(content, null, c as Composer)
                Widgets.row(c, FillElement(true, false), Arrangement.END, null, ComposableBlock(0x5A360002, { cc: Any?, _: Any? ->
                    Widgets.content(dismiss, null, cc as Composer)
                    Widgets.content(confirm, null, cc)
                }, false))
            }, false))
}

/** The shared composable body of Defaults2: no content. */
object ComposableBlocks {
    @JvmField val DEFAULT_BLOCK: (Any?, Any?) -> Unit = { _, _ -> }
}

/** An anchored draggable's state: holder.offset is where it is (NaN before its first layout). */
class AnchoredState {
    @JvmField val holder = Offsets()

    class Offsets {
        @JvmField val offset = FloatBox()
    }
}

/** A float in a box (Ref.FloatRef); floatValue reads it. */
class FloatBox {
    @JvmField var value = Float.NaN

    fun floatValue() = value
}

/** A key of an anchor (an app's anchor value). */
interface AnchorKey

/** The anchors of a draggable: each key's position. */
class AnchorMap(private val positions: Map<AnchorKey, Float>) {
    /** The key's position, NaN when it has no anchor. */
    fun positionOf(key: AnchorKey?): Float = positions[key] ?: Float.NaN
}

/** What a drag moves: to an offset, with its velocity. */
fun interface DragScope {
    fun dragTo(offset: Float, velocity: Float)
}

/** A float animation spec. */
typealias FloatAnimSpec = AnimSpec

/** An animation frame's update (variant 1): drags to the value and keeps it as the last one. */
class OffsetUpdater(private val scope: DragScope?, private val last: FloatBox, private val variant: Int) : Block2 {
    override fun invoke(value: Any?, velocity: Any?): Any? {
        scope?.dragTo(value as Float, velocity as Float)
        last.value = value as Float
        return Unit
    }
}

object AnimationUtils {
    /** animate(initial, target, velocity, spec, block): the views show targets at once, so block gets the target. */
    @JvmStatic
    fun animate(initial: Float, target: Float, velocity: Float, spec: AnimSpec, block: Block2, continuation: Any?): Any? {
        block.invoke(target, 0f)
        return Unit
    }
}

/** A player as ContentScaleState reads it (command 30 reads tracks; track types 2 video, 3 text). */
interface RecorderConfig {
    fun hasCapability(command: Int): Boolean
    fun getPermissions(): Tracks
    fun loadResource(): VideoSize
    suspend fun listen(onEvent: () -> Unit)

    class Tracks(@JvmField val items: List<Int>) {
        fun contains(type: Int) = type in items
    }

    class VideoSize(@JvmField val width: Float, @JvmField val height: Float, @JvmField val pixelRatio: Float)
}

data class ContentSize(val width: Float, val height: Float)

/** The media library modules in use. */
object LibraryModules {
    private val modules = HashSet<String>()

    @JvmStatic fun register(name: String) = synchronized(modules) { modules.add(name) }
}

/** A value of the phase runner, two floats (a velocity); d takes other from it. */
class xk7(@JvmField val x: Float, @JvmField val y: Float) {
    fun d(other: xk7) = xk7(x - other.x, y - other.y)
}

/** Runs a phase (a fling) between its hooks (what nested scrolls take before and after). */
interface PhaseRunner {
    val hooks: Hooks

    suspend fun runPhase(start: xk7): xk7

    interface Hooks {
        suspend fun lead(available: xk7): xk7
        suspend fun trail(consumed: xk7, available: xk7): xk7
    }
}

// TextLayoutState's types: a layout result (e76), its input (l76) and its text style (x71).
class e76
class l76
class x71

// ComposeLambdaWrapper's decoration box: the visual transformation (rp7), the field colours (ue4)
// and the decoration options (zy6) it carries.
class rp7
class ue4
class zy6

/** TextField's decoration box: its content (label, placeholder) above the inner text field. */
object FieldInfoReflect {
    fun decorationBox(text: String, innerField: Any?, enabled: Boolean, transformation: rp7?, colors: ue4?, content: Any?, shape: td6?,
                      options: zy6?, leading: Any?, trailing: Any?, composer: Composer, changed: Int) =
        Widgets.column(composer, null, null, null, ComposableBlock(0x46494231, { c: Any?, _: Any? ->
            Widgets.content(content, null, c as Composer)
            Widgets.content(innerField, null, c)
        }, false))
}

// SelectionStaticTextModifier's node kinds (Compose's modifier nodes). Text here is laid out and
// drawn by its view, so its node is never measured or drawn.

/** A node that hands its work to delegate nodes. */
abstract class aj1 : ModifierNode() {
    private val delegates = ArrayList<ModifierNode>()

    fun Q0(delegate: ModifierNode) {
        delegates.add(delegate)
    }

    /** Whether the node is invalidated when its modifier changes. */
    open fun F0() = true
}

/** A node that measures its content (its intrinsics W, e0, f, q0 and measure c). */
interface sa3 {
    fun c(scope: vy3, measurable: py3, constraints: Long): uy3
    fun W(scope: it3, measurable: py3, size: Int): Int
    fun e0(scope: it3, measurable: py3, size: Int): Int
    fun f(scope: it3, measurable: py3, size: Int): Int
    fun q0(scope: it3, measurable: py3, size: Int): Int
}

/** A node that draws (l0). */
interface xp1 {
    fun l0(scope: cb3)
}

/** A node told of its placement (Z). */
interface xk2 {
    fun Z(coordinates: kl4)
}

class x17
class od2
interface it3
interface py3
interface kl4
interface uy3
interface vy3
interface cb3

/** The placement a selectable text's controller keeps (StaticTextSelectionParams); s copies it with new coordinates. */
class b03(@JvmField val coordinates: kl4?, @JvmField val layoutResult: Any?) {
    companion object {
        @JvmStatic fun s(params: b03?, coordinates: kl4?, layoutResult: Any?, mask: Int): b03 =
            b03(coordinates, if (mask and 2 != 0) params?.layoutResult else layoutResult)
    }
}

/** A selection registry: a tells whether its subselections are current, e hears of moved selectables. */
class s86 {
    @JvmField var a = false
    @JvmField var e: s76? = null
}

/** Hears that the selectable of an id moved. */
fun interface s76 {
    fun b(id: Long)
}

/** The selection of one text: its placement (c0), registry (Y) and id (X). */
class w76(@JvmField val Y: s86, @JvmField val X: Long) {
    @JvmField var c0: b03? = null
}

/** The static text node; the text's view lays it out and draws it, so this node is never measured or drawn. */
class zx6(
    text: yh, style: x17?, resolver: od2?, onTextLayout: mg2?, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, controller: w76?,
) : ModifierNode(), sa3, xp1 {
    private fun notHere(): Nothing = throw UnsupportedOperationException("text is laid out and drawn by its view")

    override fun c(scope: vy3, measurable: py3, constraints: Long): uy3 = notHere()
    override fun W(scope: it3, measurable: py3, size: Int): Int = notHere()
    override fun e0(scope: it3, measurable: py3, size: Int): Int = notHere()
    override fun f(scope: it3, measurable: py3, size: Int): Int = notHere()
    override fun q0(scope: it3, measurable: py3, size: Int): Int = notHere()
    override fun l0(scope: cb3) = notHere()
}

// EffectApplier's names: a switch's thumb node (jy2) and the animations it runs on its thumb's
// colour and size (jg), from the theme's colours (u36), motion scheme (vw3, kc4, cz2.o) or a snap (ge7).

/** A colour in a box. */
class av0(value: Long) : ColorValue(value) { @JvmField val a = value }

/** A size in dp in a box. */
class zn1(@JvmField val value: Float)

/** An animatable value: a moves it to its target with a spec. */
class jg {
    @JvmField var value: Any? = null

    companion object {
        /** animateTo: the views show targets at once. */
        @JvmStatic fun a(target: jg, value: Any?, spec: Any?, defaults: Int) {
            target.value = value
        }

        /** animateTo as a suspend body calls it: done at once. */
        @JvmStatic fun animateTo(target: jg, value: Any?, spec: Any?, continuation: ContinuationRef, defaults: Int): Any? {
            a(target, value, spec, defaults)
            return UnitValue.INSTANCE
        }
    }
}

/** A switch's thumb node: the animatables of its colour (w0) and size (y0), the colours given (v0), checked (p0), pressed (t0), its sizes (r0 pressed, s0). */
abstract class jy2 : ModifierNode() {
    @JvmField var w0: jg? = null
    @JvmField var y0: jg = jg()
    @JvmField var v0: u36? = null
    @JvmField var p0 = false
    @JvmField var t0 = false
    @JvmField var r0 = 0f
    @JvmField var s0 = 0f

    /** Moves the thumb to its place. */
    abstract suspend fun U0()
}

/** A switch's colours: c gives the thumb's colour (checked, enabled, pressed); q takes them from the theme. */
class u36(private val checked: Long, private val unchecked: Long) {
    fun c(checkedState: Boolean, enabled: Boolean, pressed: Boolean): Long = if (checkedState) checked else unchecked

    companion object {
        @JvmStatic fun q(scheme: Any?, content: Any?): u36 {
            val s = scheme as? ColorScheme ?: ColorScheme()
            return u36(s.onPrimary, s.outline)
        }
    }
}

/** The locals EffectApplier reads: the content colour (m17.a) and the motion scheme (vw3.a). */
object m17 {
    @JvmField val a = CompositionLocalKey { ColorValue.UNSPECIFIED }
}

object vw3 {
    @JvmField val a = CompositionLocalKey { AnimSpec.DEFAULT }
}

/** Motion tokens of the motion scheme. */
enum class kc4 { FastEffects, FastSpatial }

object ge7 {
    /** snap(): a spec that jumps to the target. */
    @JvmStatic fun y0(): AnimSpec = SnapSpec(0)
}

// TextFieldContent's names: the outlined text field's colours, options and its core renderer.

/** A text field's container colours, selected and not. */
class TextFieldColors(@JvmField val selectedColor: Long, @JvmField val defaultColor: Long)

/** The keyboard options of a text field (KeyboardActions and options as the field carries them). */
class KeyboardConfig

/** The interactions of a text field (pressed, focused). */
class InteractionSource

/** The text style of a field's icons and text. */
class IconStyle

/** The style of a text field's container. */
class ContainerShape

/** A text field's header semantics (variant 29): its layout width is not read by views. */
class WidthProvider(private val variant: Int) : Listener2 {
    override fun invoke(receiver: Any?): Any? = Unit
}

/**
 * The decoration of the outlined text field: the header above a row of the leading content, the
 * inner field and the trailing content, and the supporting text below.
 */
class ContentRow(
    private val value: String, private val enabled: Boolean, private val editable: Boolean, private val keyboard: KeyboardConfig?,
    private val interactions: InteractionSource?, private val selected: Boolean, private val header: Any?, private val leading: Any?,
    private val trailing: Any?, private val supporting: Any?, private val colors: TextFieldColors?, private val style: ContainerShape?,
) : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(innerField: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        Widgets.content(header, null, c)
        Widgets.row(c, SizeModifiers.FILL_MAX_WIDTH, null, Alignments.CENTER_VERTICALLY, ComposableBlock(0x43524F31, { cc: Any?, _: Any? ->
            Widgets.content(leading, null, cc as Composer)
            Widgets.box(cc, Weights.weight(1f), null, innerField)
            Widgets.content(trailing, null, cc)
        }, false))
        Widgets.content(supporting, null, c)
        return Unit
    }
}

/**
 * The core of a text field (BasicTextField): the field's text in an EditText, typing handed to
 * onValueChange, inside its container and decoration.
 */
object TextFieldRenderer {
    @JvmStatic
    fun render(value: String, onValueChange: Any?, modifier: Dispatcher2?, enabled: Boolean, shape: ShapeSpec?, textStyle: KeyboardOptions?,
               iconStyle: IconStyle?, editable: Boolean, maxLines: Int, minLines: Int, keyboard: KeyboardConfig?, transformation: Any?,
               interactions: InteractionSource?, containerColor: ColorWrapper, decoration: Any?, composer: Composer, changed: Int) {
        val inner = ComposableBlock(0x54465231, { c: Any?, _: Any? ->
            Widgets.field(c as Composer, value, onValueChange, enabled && editable, maxLines == 1)
        }, false)
        Widgets.column(composer, (modifier ?: EmptyModifier).then(BackgroundElement(containerColor.value, shape)), null, null,
            ComposableBlock(0x54465232, { c: Any?, _: Any? -> Widgets.content(decoration, inner, c as Composer) }, false))
    }
}


/** An element of a modifier chain that makes a node (NoOpNodeType's base). */
abstract class NodeElementBase : rb4

/** A node that does nothing. */
class NoOpNode : NodeBase()
