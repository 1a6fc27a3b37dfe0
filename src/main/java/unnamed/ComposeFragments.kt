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

interface Measurable {
    fun toPixels(dp: Float): Int
}

enum class LayoutDir { Ltr, Rtl }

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
