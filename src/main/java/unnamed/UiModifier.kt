package unnamed

import android.view.Gravity

/**
 * The modifier chain of the UI layer (Compose's Modifier). The tree names it Dispatcher2, UiModifier
 * and rb4: one interface chain, and every modifier here is an rb4, so it is all of them. A chain is
 * read into a ViewSpec, which the node's Android view takes on; elements without a view effect are
 * carried and ignored.
 */
interface Dispatcher2 {
    infix fun then(other: Dispatcher2): rb4 =
        if (other === EmptyModifier) this as? rb4 ?: CombinedModifier(this, other) else CombinedModifier(this, other)

    /** then, as ModifierHelper spells it. */
    fun combine(other: Dispatcher2): rb4 = then(other)
}

interface UiModifier : Dispatcher2

interface rb4 : UiModifier

/** The empty modifier (Modifier itself). */
object EmptyModifier : rb4 {
    override fun then(other: Dispatcher2): rb4 = other as? rb4 ?: CombinedModifier(this, other)
}

/** EmptyModifier as TextFieldContent names it. */
object Modifiers {
    @JvmField val EMPTY: rb4 = EmptyModifier
}

/** Two modifiers, the outer one first. */
class CombinedModifier(@JvmField val outer: Dispatcher2, @JvmField val inner: Dispatcher2) : rb4

/** A modifier element that has an effect on the view of its node. */
abstract class ViewElement : rb4 {
    abstract fun applyTo(spec: ViewSpec)
}

/** The view properties a modifier chain asks for, in dp where they are sizes. */
class ViewSpec {
    var width = Float.NaN
    var height = Float.NaN
    var fillWidth = false
    var fillHeight = false
    var minWidth = 0f
    var minHeight = 0f
    var weight = 0f
    var gravity = Gravity.NO_GRAVITY
    /** Padding outside the background (a margin) and inside it, left, top, right, bottom. */
    val margin = FloatArray(4)
    val padding = FloatArray(4)
    var background: Int? = null
    var corner = 0f
    var borderWidth = 0f
    var borderColor = 0
    var alpha = 1f
    var onClick: (() -> Unit)? = null
    var enabled = true
    var description: String? = null
    var text: TextElement? = null
    var painter: PainterElement? = null
    var scroll = false
    /** Set once a background, border or click area is met: later padding is inside it. */
    var inside = false

    fun pad(left: Float, top: Float, right: Float, bottom: Float) {
        val p = if (inside) padding else margin
        p[0] += left; p[1] += top; p[2] += right; p[3] += bottom
    }

    companion object {
        fun of(modifier: Dispatcher2?): ViewSpec = ViewSpec().also { collect(modifier, it) }

        private fun collect(m: Dispatcher2?, spec: ViewSpec) {
            when (m) {
                is CombinedModifier -> { collect(m.outer, spec); collect(m.inner, spec) }
                is ViewElement -> m.applyTo(spec)
                is AttachedElement -> (m.properties as? SemanticsLabel)?.let { spec.description = it.label }
                else -> {}
            }
        }
    }
}

/** width and height in dp; NaN leaves one free. fill* fills the parent in that direction. */
open class SizeElement(
    @JvmField val width: Float, @JvmField val height: Float,
    @JvmField val fillWidth: Boolean = false, @JvmField val fillHeight: Boolean = false,
    @JvmField val minWidth: Float = 0f, @JvmField val minHeight: Float = 0f,
) : ViewElement() {
    override fun applyTo(spec: ViewSpec) {
        if (!width.isNaN()) spec.width = width
        if (!height.isNaN()) spec.height = height
        if (fillWidth) spec.fillWidth = true
        if (fillHeight) spec.fillHeight = true
        spec.minWidth = maxOf(spec.minWidth, minWidth)
        spec.minHeight = maxOf(spec.minHeight, minHeight)
    }
}

/** fillMaxWidth, fillMaxHeight and fillMaxSize. */
open class FillModifier(fillWidth: Boolean, fillHeight: Boolean) : SizeElement(Float.NaN, Float.NaN, fillWidth, fillHeight)

class FillElement(fillWidth: Boolean, fillHeight: Boolean) : FillModifier(fillWidth, fillHeight)

class PaddingElement(
    @JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float,
) : ViewElement() {
    override fun applyTo(spec: ViewSpec) = spec.pad(left, top, right, bottom)
}

/** A background colour (Compose colour value) in a shape. */
class BackgroundElement(@JvmField val color: Long, @JvmField val shape: ShapeSpec?) : ViewElement() {
    override fun applyTo(spec: ViewSpec) {
        spec.background = ColorValue.toArgb(color)
        spec.corner = (shape as? RoundedShape)?.radius ?: 0f
        spec.inside = true
    }
}

class BorderElement(@JvmField val width: Float, @JvmField val color: Long, @JvmField val shape: ShapeSpec?) : ViewElement() {
    constructor(width: Float, brush: SolidColorBrush, shape: ShapeSpec?) : this(width, brush.color, shape)

    override fun applyTo(spec: ViewSpec) {
        spec.borderWidth = width
        spec.borderColor = ColorValue.toArgb(color)
        if (shape is RoundedShape) spec.corner = shape.radius
        spec.inside = true
    }
}

/** clickable: onClick is any function of no arguments. */
open class ClickableElement(@JvmField val onClick: Any?, @JvmField val enabled: Boolean) : ViewElement() {
    override fun applyTo(spec: ViewSpec) {
        @Suppress("UNCHECKED_CAST")
        val f = onClick as? kotlin.jvm.functions.Function0<Any?>
        spec.onClick = if (f != null) ({ f.invoke(); Unit }) else null
        spec.enabled = enabled
        spec.inside = true
    }
}

class AlphaElement(@JvmField val alpha: Float) : ViewElement() {
    override fun applyTo(spec: ViewSpec) { spec.alpha *= alpha }
}

/** weight in a row or column; fill takes the whole share. */
open class WeightModifier(@JvmField val weight: Float, @JvmField val fill: Boolean) : ViewElement() {
    override fun applyTo(spec: ViewSpec) { spec.weight = weight }
}

/** The place of a child in its box, row or column, as Android gravity. */
open class AlignElement(@JvmField val gravity: Int) : ViewElement() {
    override fun applyTo(spec: ViewSpec) { spec.gravity = gravity }
}

class HorizontalAlignModifier(alignment: HorizontalAlign) : AlignElement(alignment.gravity)

/** semantics: a content description for the view, when the block sets one. */
class SemanticsElement(@JvmField val label: String?) : ViewElement() {
    override fun applyTo(spec: ViewSpec) { if (label != null) spec.description = label }
}

/** semantics(mergeDescendants, properties): properties, a function of the semantics receiver, are carried. */
class AttachedElement(@JvmField val properties: Any?, @JvmField val merge: Boolean) : rb4

/** verticalScroll: the node scrolls its content. */
class ScrollElement() : ViewElement() {
    /** The element as BaseEncoder's verticalScroll builds it (overscroll, fling, interactions, orientation, state and flags). */
    constructor(overscroll: Any?, fling: Any?, interactions: Any?, orientation: Any?, state: Any?, reverse: Boolean, enabled: Boolean,
                localOverscroll: Boolean) : this()

    override fun applyTo(spec: ViewSpec) { spec.scroll = true }
}

/** An element the tree adds for its own purposes (hit testing); it has no view effect. */
class PlainModifierElement : rb4
