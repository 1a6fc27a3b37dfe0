package unnamed

import android.view.Gravity
import java.util.Locale
import ms.ct.kilogram.R
import kotlin.coroutines.CoroutineContext

// The names ComposeHelpers (the chat screen) gives the UI layer: each hands on to the one
// implementation (UiModifier.kt, LayoutNode.kt, Widgets.kt). Members under ComposeHelpers' spellings
// on the UI layer's own objects are extensions here.

object Ui {
    @JvmField val startArrangement: Arrangement = Arrangement.START
    @JvmField val endArrangement: Arrangement = Arrangement.END
    @JvmField val topArrangement: Arrangement = Arrangement.START
    /** The converters of the built-in size, offset and alpha animations. */
    @JvmField val sizeConverter = AnimationConverter("size")
    @JvmField val offsetConverter = AnimationConverter("offset")
    @JvmField val floatConverter = AnimationConverter("float")

    @JvmStatic fun materialize(composer: Composer, modifier: Dispatcher2): Dispatcher2 = modifier

    @JvmStatic fun listOfItems(items: Array<out Any?>): List<Any?> = items.asList()

    /** The undispatched continuation that keeps the thread context of a resumption, if there is one. */
    @JvmStatic fun updateUndispatched(continuation: Resumable, context: CoroutineContext, oldValue: Any?): DispatchedResumable? =
        continuation as? DispatchedResumable
}

/** Size modifiers as ComposeHelpers names them. */
object Sizes {
    @JvmField val fillWidth: rb4 = SizeModifiers.FILL_MAX_WIDTH
    @JvmField val fillHeight: rb4 = FillElement(false, true)

    @JvmStatic fun size(modifier: Dispatcher2, size: Float) = SizeModifiers.size(modifier, size)
    @JvmStatic fun width(modifier: Dispatcher2, width: Float) = SizeModifiers.width(modifier, width)
    @JvmStatic fun widthMax(modifier: Dispatcher2, max: Float) = SizeModifiers.widthAtMost(modifier, max)
    @JvmStatic fun heightIn(modifier: Dispatcher2, min: Float, max: Float) = SizeModifiers.heightIn(modifier, min, max, 0)
}

/** Paddings and effects as ComposeHelpers names them. */
object UiOps {
    @JvmStatic fun paddingAll(modifier: Dispatcher2, all: Float) = Paddings.padAll(modifier, all)
    @JvmStatic fun paddingSymmetric(modifier: Dispatcher2, horizontal: Float, vertical: Float) =
        Paddings.padHorizontalVertical(modifier, horizontal, vertical)
    /** defaults bit 1 leaves horizontal out, bit 2 vertical. */
    @JvmStatic fun paddingAxis(modifier: Dispatcher2, horizontal: Float, vertical: Float, defaults: Int) =
        Paddings.padSymmetric(modifier, horizontal, vertical, defaults)
    @JvmStatic fun paddingSides(modifier: Dispatcher2, start: Float, top: Float, end: Float, bottom: Float, defaults: Int) =
        PaddingUtils.padding(modifier, start, top, end, bottom, defaults)
    @JvmStatic fun disposableEffect(key: Any?, effect: Any, composer: Composer) = Effects.disposableEffect(key, null, effect, composer)
    @JvmStatic fun launchedEffect(block: Any, composer: Composer, key: Any?) = Effects.launchedEffect(key, null, block, composer)
}

object Misc {
    @JvmStatic fun setCompositeKey(hash: Int, composer: Composer, setter: NodeSetter, applier: Composer, block: NodeUpdate) =
        KeyHashUpdater.update(hash, composer, setter, applier, block)

    @JvmStatic fun concat3(first: Any?, second: Any?, third: Any?): String = "$first$second$third"
}

/** The chat's colours: the theme's scheme with the bubbles' and date chips'. */
class Palette : ColorScheme() {
    @JvmField val incomingBubble = ColorValue.of(0xFFF1EDF6)
    @JvmField val outgoingBubble = ColorValue.of(0xFFE3D9FB)
    @JvmField val chip = ColorValue.of(0xCCE8E2EE)
    @JvmField val onChip = onSurfaceVariant
}

object Themes {
    @JvmField val localColors = CompositionLocalKey { Palette() }
}

object UiResources {
    @JvmStatic fun string(id: Int, composer: Composer) = ResourceHelpers.stringResource(id, composer)
    @JvmStatic fun formatString(id: Int, args: Array<Any?>, composer: Composer) = ResourceHelpers.stringResourceFormatted(id, args, composer)

    /** A full-width row container of the content, with the given elevation (views draw none). */
    @JvmStatic fun paddedContainer(modifier: Dispatcher2, elevation: Float, content: Any?, composer: Composer, changed: Int) =
        Widgets.row(composer, modifier, Arrangement.START, Alignments.CENTER_VERTICALLY, content)
}

/** Clicks, flow rows and transitions as ComposeHelpers names them. */
object AnimUi {
    /** defaults bit 1 leaves enabled out. */
    @JvmStatic fun clickable(modifier: Dispatcher2, enabled: Boolean, label: String?, onClick: Any?, defaults: Int) =
        modifier.then(ClickableElement(onClick, enabled || defaults and 1 != 0))

    /** A click opens the message's action (the views know no long press); defaults bit 1 leaves enabled out. */
    @JvmStatic fun combinedClickable(modifier: Dispatcher2, enabled: Boolean, onClick: Any?, onOther: Any?, defaults: Int) =
        modifier.then(ClickableElement(onClick, enabled || defaults and 1 != 0))

    /** A row of its content; the views do not wrap it. */
    @JvmStatic fun flowRow(modifier: Dispatcher2, arrangement: Any?, vertical: Any?, itemAlignment: Any?, maxItems: Int, maxLines: Int,
                           content: Any?, composer: Composer, changed: Int) =
        Widgets.row(composer, modifier, arrangement, Alignments.CENTER_VERTICALLY, content)

    /** The transition of target: it snaps to each new target (the views run no animations). */
    @JvmStatic fun updateTransition(target: Any?, label: String, composer: Composer, changed: Int, defaults: Int): UiTransition {
        var slot = composer.rememberedValue()
        if (slot === EmptyMarker.VALUE) {
            slot = UiTransition(TransitionSeed(target), null, label)
            composer.updateRememberedValue(slot)
        }
        val transition = slot as UiTransition
        transition.updateTarget(target)
        transition.snap()
        return transition
    }

    @JvmStatic fun deferredAnimation(transition: UiTransition, converter: AnimationConverter, label: String, composer: Composer, changed: Int,
                                     defaults: Int) = DeferredAnimation(transition, converter, label)
}

object Controls {
    /** Material's IconButton; defaults bit 2 leaves modifier out, bit 4 enabled. */
    @JvmStatic fun iconButton(onClick: Any?, modifier: Dispatcher2?, enabled: Boolean, shape: Any?, colors: Any?, content: Any?,
                              composer: Composer, changed: Int, defaults: Int) =
        Widgets.iconButton(composer, onClick, if (defaults and 2 != 0) null else modifier, enabled || defaults and 4 != 0,
            ColorValue.UNSPECIFIED, content)

    /** layout(measure): the views measure themselves, so the block is carried and not run. */
    @JvmStatic fun layout(modifier: Dispatcher2, block: ModifierBlock): rb4 = modifier.then(EmptyModifier)
}

object Boxes {
    @JvmStatic fun measurePolicy(alignment: Alignment2D, propagateMinConstraints: Boolean) = BoxPolicies.boxMeasurePolicy(alignment, propagateMinConstraints)
    @JvmStatic fun box(modifier: Dispatcher2, composer: Composer, changed: Int) = Widgets.box(composer, modifier, null, null)
}

object CornerShapes {
    @JvmField val circle: ShapeSpec = RoundedShapes.pill

    @JvmStatic fun rounded(radius: Float): ShapeSpec = RoundedShapes.rounded(radius)
}

object Surfaces {
    /** Material's Surface: content in a box of color in shape. */
    @JvmStatic fun surface(modifier: Dispatcher2, shape: ShapeSpec?, color: Long, contentColor: Long, tonalElevation: Float,
                           shadowElevation: Float, content: Any?, composer: Composer, changed: Int, defaults: Int) =
        Widgets.box(composer, modifier.then(BackgroundElement(color, shape)), Alignments.TOP_START, content)
}

/** A modal bottom sheet: shown while composed, its content in a column; a click outside it dismisses it. */
object Sheets {
    @JvmStatic fun modalSheet(onDismiss: Any?, modifier: Dispatcher2?, state: Any?, maxWidth: Float, gesturesEnabled: Boolean, shape: Any?,
                              containerColor: Long, contentColor: Long, scrimColor: Long, dragHandle: Any?, insets: Any?, properties: Any?,
                              content: Any?, composer: Composer, changed: Int, defaults: Int) {
        val scheme = composer.consume(Themes.localColors) as Palette
        Widgets.column(composer, (modifier ?: EmptyModifier).then(FillElement(true, false))
            .then(BackgroundElement(scheme.surfaceContainerLow, RoundedShape(16f))).then(PaddingElement(0f, 8f, 0f, 8f)),
            null, null, content)
    }
}

/** The value of a text field: its text and selection. */
class FieldValue(@JvmField val selection: Long, @JvmField val composition: Int, text: String) {
    @JvmField val annotated = StyledText(text)
}

/** Text ranges packed as start (high half) and end (low half). */
object TextRanges {
    @JvmStatic fun of(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)
    @JvmStatic fun min(range: Long) = minOf((range ushr 32).toInt(), range.toInt())
    @JvmStatic fun max(range: Long) = maxOf((range ushr 32).toInt(), range.toInt())
}

object TextFields {
    /** Material's TextField: typing sends the new value (a FieldValue) to onValueChange. */
    @JvmStatic fun textField(value: FieldValue, onValueChange: Callback1, modifier: Dispatcher2?, singleLine: Boolean, label: Any?,
                             placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, supportingText: Any?, maxLines: Int, minLines: Int,
                             shape: ShapeSpec?, colors: FieldColors?, composer: Composer, changed: Int) {
        val text = value.annotated.text
        Widgets.textField(composer, text, { typed: Any? ->
            val t = typed as String
            onValueChange.invoke(FieldValue(TextRanges.of(t.length, t.length), 4, t))
        }, modifier, true, singleLine, label, placeholder)
    }
}

/** The colours of a text field; the views keep their own, so a copy is the same colours. */
class FieldColors {
    fun copy(vararg colors: Any?) = this
}

object FieldDefaults {
    @JvmStatic fun fieldColors(palette: Palette, selection: SelectionColors?) = FieldColors()
}

/** The colours of selected text and its handles. */
class SelectionColors(@JvmField val handleColor: Long, @JvmField val backgroundColor: Long)

object SelectionLocals {
    @JvmField val local = CompositionLocalKey { SelectionColors(ColorValue.of(0xFF6750A4), ColorValue.of(0x666750A4)) }

    /** The selection registry of selectable text (CallRenderUtils' renderText); none by default. */
    @JvmField val localRegistry = CompositionLocalKey { null as SelectionRegistry? }
}

/** The content colour of the surface a composable is in. */
object ContentColors {
    @JvmField val local = CompositionLocalKey { ColorValue(ColorValue.of(0xFF1D1B20)) }
}

/** The list of status icons' descriptions that messageContent and messageMeta read beside their rows. */
object StatusDefaults {
    @JvmField val items: List<DeliveryStatus> = DeliveryStatus.entries
}

/** A vector image remembered as a painter: the views draw no vectors, so its painter is empty. */
object Vectors {
    @JvmStatic fun remember(vector: ImagePainter?, composer: Composer): ImagePainter = vector ?: ImagePainter(0)
}

object ResourcePainters {
    @JvmStatic fun load(id: Int, composer: Composer) = ImagePainter(id)
}

/** Font weights of the date chip. */
object FontWeightValue {
    @JvmField val EMPHASIZED = FontWeights.titleWeight
    @JvmField val PLAIN = FontWeights.normal
}

/** A font style: 0 normal, 1 italic. */
class FontStyleValue(@JvmField val value: Int)

/** The empty modifier under ComposeHelpers' name. */
object BaseModifier {
    @JvmField val INSTANCE: rb4 = EmptyModifier
}

/** align(alignment) in a column: the child's place across it. */
class AlignModifier(alignment: HorizontalAlign) : AlignElement(alignment.gravity)

object BoxScopes {
    @JvmField val INSTANCE: BoxScopeImpl = BoxScopeImpl.INSTANCE
}

/** A modifier element carrying a key (its identity for the layout). */
class KeyedElement(@JvmField val key: Any?) : rb4

/** Packed values compared by their bits. */
object PackedValues {
    @JvmStatic fun sameBits(first: Long, second: Long) = first == second
}

/** Builds a vector image (Material icons) from paths; the views draw it as an empty painter. */
class VectorBuilder(
    @JvmField val name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tint: Long, blendMode: Int, autoMirror: Boolean, defaults: Int,
) {
    private val paths = ArrayList<Any?>()

    fun build(): ImagePainter = ImagePainter(0)

    companion object {
        @JvmStatic fun addPath(builder: VectorBuilder, path: List<Any?>, fill: SolidBrush) { builder.paths.addAll(path) }
    }
}

object PathDefaults {
    /** NonZero. */
    @JvmField val fillType = 0
}

class SolidBrush(@JvmField val color: Long)

class MoveTo(@JvmField val x: Float, @JvmField val y: Float)

class LineTo(@JvmField val x: Float, @JvmField val y: Float)

class RelativeLineTo(@JvmField val dx: Float, @JvmField val dy: Float)

class PathClose private constructor() {
    companion object {
        @JvmField val INSTANCE = PathClose()
    }
}

/** String resources read in a group of their own, and a when branch that matched nothing. */
object ComposeUtil {
    @JvmStatic fun resourceString(composer: Composer, key: Int, id: Int, sameComposer: Composer, unused: Boolean) =
        ComposeStrings.groupedString(composer, key, id, sameComposer, unused)

    @JvmStatic fun invalidBranch(composer: Composer, key: Int, unused: Boolean) = ComposeStrings.invalidBranch(composer, key, unused)

    @JvmStatic fun describeBounds(first: Int, second: Int, prefix: String, middle: String) = "$prefix$first$middle$second"
}

// ComposeHelpers' spellings of the UI layer's own members.

val Alignments.start: HorizontalAlignment get() = COLUMN_START
val Alignments.end: HorizontalAlignment get() = END_HORIZONTAL
val Alignments.top: VerticalAlignment get() = TOP_VERTICAL
val Alignments.bottom: VerticalAlignment get() = BOTTOM_VERTICAL
val Alignments.centerVertically: VerticalAlignment get() = CENTER_VERTICALLY
val Alignments.center: Alignment2D get() = CENTER
val Alignments.bottomEnd: Alignment2D get() = BOTTOM_END

private val END_HORIZONTAL = HorizontalAlignment(Gravity.END)
private val TOP_VERTICAL = VerticalAlignment(Gravity.TOP)
private val BOTTOM_VERTICAL = VerticalAlignment(Gravity.BOTTOM)
private val BOTTOM_END = BiasAlignment(Gravity.BOTTOM or Gravity.END)

fun Rows.measurePolicy(arrangement: Any?, alignment: VerticalAlign, composer: Composer, changed: Int) =
    rowMeasurePolicy(arrangement, alignment, composer, changed)

fun Columns.measurePolicy(arrangement: Any?, alignment: HorizontalAlign, composer: Composer, changed: Int) =
    columnMeasurePolicy(arrangement, alignment, composer, changed)

/** The views size to their content, so intrinsic height is their own. */
fun Backgrounds.intrinsicHeight(modifier: Dispatcher2): Dispatcher2 = modifier

/** defaults bit 2 leaves thickness out, bit 4 color. */
fun Dividers.horizontal(modifier: Dispatcher2?, thickness: Float, color: Long, composer: Composer, changed: Int, defaults: Int) =
    divider(modifier, thickness, color, composer, changed, defaults)

fun Dividers.wrapContent(modifier: Dispatcher2): Dispatcher2 = modifier

/** An icon of a painter, or of a vector (an empty painter); defaults bit 4 leaves tint out. */
fun IconViews.painter(painter: ImagePainter?, description: String?, modifier: Dispatcher2?, tint: Long, composer: Composer, changed: Int,
                      defaults: Int) = icon(painter, description, modifier, if (defaults and 8 != 0) ColorValue.UNSPECIFIED else tint, composer, changed, 0)

fun IconViews.vector(vector: ImagePainter?, description: String?, modifier: Dispatcher2?, tint: Long, composer: Composer, changed: Int,
                     defaults: Int) = painter(vector, description, modifier, tint, composer, changed, defaults)

val NodeSetters.constructor: NodeConstructor get() = CONSTRUCTOR
val NodeSetters.setMeasurePolicy: NodeSetter get() = SET_MEASURE_POLICY
val NodeSetters.setModifier: NodeSetter get() = SET_MODIFIER
val NodeSetters.setLocals: NodeSetter get() = SET_LOCAL_MAP
val NodeSetters.setCompositeKey: NodeSetter get() = SET_KEY_HASH
val NodeSetters.applyKey: NodeUpdate get() = KEY_HASH_UPDATE

val TypographyLocals.local: LocalKey get() = LOCAL_TYPOGRAPHY

/** The chat's text styles in Material's type scale. */
val Typography.bodyStyle: TextStyleSpec get() = bodyMedium
val Typography.captionStyle: TextStyleSpec get() = labelMedium
val Typography.metaStyle: TextStyleSpec get() = CHAT_META
val Typography.nameStyle: TextStyleSpec get() = labelLarge
val Typography.noticeStyle: TextStyleSpec get() = CHAT_NOTICE

private val CHAT_META = TextStyleSpec(fontSize = TextUnits.sp(11))
private val CHAT_NOTICE = TextStyleSpec(fontSize = TextUnits.sp(13))

val ColorValue.Companion.TRANSPARENT: Long get() = transparent
val ColorValue.Companion.BLACK: Long get() = black

val TextUnits.UNSPECIFIED: Long get() = 0L

fun TextUnits.same(first: Long, second: Long) = first == second

fun UiHelpers.spacer(composer: Composer, modifier: Dispatcher2) = Widgets.spacer(composer, modifier)

fun UiHelpers.currentLocale(composer: Composer): Locale = UiContext.get().resources.configuration.locales[0]

/** The text of a date separator: today, yesterday or the formatted date. */
fun UiHelpers.dateLabel(label: Any, composer: Composer): String = when (label) {
    TodayLabel.INSTANCE -> UiResources.string(R.string.chat_today, composer)
    YesterdayLabel.INSTANCE -> UiResources.string(R.string.chat_yesterday, composer)
    else -> (label as DateText).text
}

class TodayLabel private constructor() {
    companion object {
        @JvmField val INSTANCE = TodayLabel()
    }
}

class YesterdayLabel private constructor() {
    companion object {
        @JvmField val INSTANCE = YesterdayLabel()
    }
}

class DateText(@JvmField val text: String)
