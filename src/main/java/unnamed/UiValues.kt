package unnamed

import android.graphics.drawable.Drawable
import android.view.Gravity

/**
 * A colour of the UI layer: Compose's packed form, the ARGB value in the upper 32 bits (sRGB);
 * UNSPECIFIED (16) stands for "no colour given". The class boxes one (Color as an object).
 */
open class ColorValue(@JvmField val value: Long) {
    override fun equals(other: Any?) = other is ColorValue && other.value == value
    override fun hashCode() = value.hashCode()

    companion object {
        const val UNSPECIFIED = 16L
        @JvmField val white = of(0xFFFFFFFF)
        @JvmField val black = of(0xFF000000)
        @JvmField val transparent = 0L

        /** The colour of an ARGB value. */
        @JvmStatic fun of(argb: Long): Long = argb shl 32

        @JvmStatic fun toArgb(color: Long): Int = (color ushr 32).toInt()

        @JvmStatic fun isSpecified(color: Long) = color != UNSPECIFIED

        @JvmStatic fun withAlpha(color: Long, alpha: Float): Long =
            of(((alpha * 255).toLong().coerceIn(0, 255) shl 24) or (toArgb(color).toLong() and 0xFFFFFF))
    }
}

/** A boxed colour under TextFieldContent's name. */
class ColorWrapper(value: Long) : ColorValue(value)

/** The base colour of ContentLambda's value block (a light surface tint). */
object ColorValues {
    @JvmField val BASE_COLOR = ColorValue.of(0xFFF1F3F4)
}

/** A shape; the views draw the rounded corners of a RoundedShape, others as rectangles. */
interface ShapeSpec

interface SurfaceShape : ShapeSpec

/** Corners of radius dp; a pill or circle has a radius past any size. */
open class RoundedShape(@JvmField val radius: Float) : SurfaceShape

object Shapes {
    @JvmField val rectangle = RoundedShape(0f)

    @JvmStatic fun clip(modifier: Dispatcher2, shape: ShapeSpec?): rb4 = modifier.then(EmptyModifier)
}

object RoundedShapes {
    @JvmField val pill = RoundedShape(1000f)

    @JvmStatic fun rounded(radius: Float) = RoundedShape(radius)
}

/** Font sizes and other text units: sp packs the unit type above the float's bits; 0 is unspecified. */
object TextUnits {
    @JvmStatic fun sp(value: Int): Long = sp(value.toFloat())

    @JvmStatic fun sp(value: Float): Long = (1L shl 32) or (value.toRawBits().toLong() and 0xFFFFFFFFL)

    @JvmStatic fun value(unit: Long): Float = Float.fromBits(unit.toInt())
}

class FontWeight(@JvmField val weight: Int)

object FontWeights {
    @JvmField val normal = FontWeight(400)
    @JvmField val titleWeight = FontWeight(600)
    @JvmField val bold = FontWeight(700)
}

/** A text alignment by Compose's numbers: 1 left, 2 right, 3 center, 4 justify, 5 start, 6 end. */
open class TextAlignValue(@JvmField val value: Int) {
    val gravity: Int
        get() = when (value) {
            2, 6 -> Gravity.END
            3 -> Gravity.CENTER_HORIZONTAL
            else -> Gravity.START
        }
}

class TextAlignment(value: Int) : TextAlignValue(value)

/** A text style: colour, size (a TextUnits value), weight and alignment; null or 0 leave them as they are. */
class TextStyleSpec @JvmOverloads constructor(
    @JvmField val color: Long = ColorValue.UNSPECIFIED,
    @JvmField val fontSize: Long = 0L,
    @JvmField val fontWeight: FontWeight? = null,
    @JvmField val textAlign: TextAlignValue? = null,
) {
    /** This style with the given values in place of its own where they are set. */
    fun merge(color: Long, fontSize: Long, fontWeight: FontWeight?, textAlign: TextAlignValue?) = TextStyleSpec(
        if (ColorValue.isSpecified(color)) color else this.color,
        if (fontSize != 0L) fontSize else this.fontSize,
        fontWeight ?: this.fontWeight,
        textAlign ?: this.textAlign,
    )
}

/** Text shown by its node (BasicText's element): maxLines 0 is unbounded; overflow 2 ellipsizes. */
open class TextElement @JvmOverloads constructor(
    @JvmField val text: String, @JvmField val style: TextStyleSpec?, fontResolver: Any? = null,
    @JvmField val overflow: Int = 1, softWrap: Boolean = true, @JvmField val maxLines: Int = 0, minLines: Int = 1,
) : ViewElement() {
    override fun applyTo(spec: ViewSpec) { spec.text = this }
}

/** An image of its node: the painter's drawable, tinted when tint (an ARGB value) is given. */
class PainterElement @JvmOverloads constructor(
    @JvmField val painter: ImagePainter?, alignment: Any? = null, scale: Any? = null, @JvmField val alpha: Float = 1f,
    tint: Any? = null,
) : ViewElement() {
    @JvmField val tint: Int? = (tint as? ColorValue)?.let { ColorValue.toArgb(it.value) }

    override fun applyTo(spec: ViewSpec) {
        spec.painter = this
        spec.alpha *= alpha
    }
}

/** A painter: a drawable resource of the app, loaded when shown, or a drawable. */
open class ImagePainter(@JvmField val resId: Int, private val given: Drawable? = null) {
    fun drawable(): Drawable? = given ?: if (resId != 0) UiContext.get().getDrawable(resId) else null
}

/** Alignments of a child in a box (both directions) or across a row or column. */
open class Alignment2D(@JvmField val gravity: Int)

class BiasAlignment(gravity: Int) : Alignment2D(gravity)

open class HorizontalAlign(@JvmField val gravity: Int)

class HorizontalAlignment(gravity: Int) : HorizontalAlign(gravity)

open class VerticalAlign(@JvmField val gravity: Int)

class VerticalAlignment(gravity: Int) : VerticalAlign(gravity)

object Alignments {
    @JvmField val CENTER = BiasAlignment(Gravity.CENTER)
    @JvmField val TOP_START = BiasAlignment(Gravity.TOP or Gravity.START)
    @JvmField val COLUMN_START = HorizontalAlignment(Gravity.START)
    @JvmField val CENTER_HORIZONTALLY = HorizontalAlignment(Gravity.CENTER_HORIZONTAL)
    @JvmField val CENTER_VERTICALLY = VerticalAlignment(Gravity.CENTER_VERTICAL)
    @JvmField val centerAlignment: Alignment2D = CENTER
    @JvmField val defaultBoxAlignment: Alignment2D = TOP_START
    @JvmField val columnCenter: HorizontalAlign = CENTER_HORIZONTALLY
    @JvmField val rowAlignment: VerticalAlign = CENTER_VERTICALLY
    @JvmField val chipAlignment: Alignment2D = BiasAlignment(Gravity.BOTTOM or Gravity.START)
    @JvmField val chipRowAlignment: VerticalAlign = CENTER_VERTICALLY
}

/** The tree's BoxScope: align places a child in its box. */
class BoxScopeImpl private constructor() {
    fun align(modifier: Dispatcher2, alignment: Alignment2D): rb4 = modifier.then(AlignElement(alignment.gravity))

    companion object {
        @JvmField val INSTANCE = BoxScopeImpl()
    }
}

/**
 * An arrangement of a row's or column's children along it: space between them (dp) and where the
 * run sits (Android gravity along the axis; NO_GRAVITY is the start).
 */
open class Arrangement(@JvmField val space: Float, @JvmField val runGravity: Int) : SharedObject() {
    companion object {
        @JvmField val START = Arrangement(0f, Gravity.NO_GRAVITY)
        @JvmField val CENTER = Arrangement(0f, Gravity.CENTER)
        @JvmField val END = Arrangement(0f, Gravity.END or Gravity.BOTTOM)

        fun spacing(arrangement: Any?) = (arrangement as? Arrangement)?.space ?: 0f

        fun gravity(arrangement: Any?, vertical: Boolean): Int {
            val g = (arrangement as? Arrangement)?.runGravity ?: return Gravity.NO_GRAVITY
            return g and (if (vertical) Gravity.VERTICAL_GRAVITY_MASK else Gravity.HORIZONTAL_GRAVITY_MASK)
        }
    }
}

/** Arrangement.spacedBy(space, alignment). */
open class SpacedArrangement(space: Float, reverse: Boolean, alignment: Any?) : Arrangement(space, Gravity.NO_GRAVITY)

/** The alignment function a spaced arrangement carries (kind 7: start). */
open class AlignmentFunction(@JvmField val kind: Int)
