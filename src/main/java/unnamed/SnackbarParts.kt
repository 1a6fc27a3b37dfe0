// Material 3's snackbar pieces (its data, tokens, surface, content lambdas, row policy, locals and
// modifiers) on the UI layer, and the restarters of MatrixRoomMappers' snackbar composables.
package unnamed

import android.view.Gravity

/** What a snackbar shows: its message and the label of its action, if any. */
class SnackbarVisuals(val message: String, val actionLabel: String?)

/** A snackbar being shown; its action button runs onAction. */
class SnackbarEntry(val visuals: SnackbarVisuals, val onAction: () -> Unit)

/** The colour that content drawn on a surface takes (Material's LocalContentColor). */
object ContentColorLocals {
    @JvmField val contentColor = CompositionLocalKey { ColorValue(ColorValue.black) }
}

/** The text style that text takes where none is given (Material's LocalTextStyle). */
object TextStyleLocals {
    @JvmField val textStyle = CompositionLocalKey { TextStyleSpec() }
}

// Material's snackbar tokens. The app has one theme, the baseline one, so a token is its value.
val snackbarContainerColorToken = ColorValue.of(0xFF322F35)
val snackbarContentColorToken = ColorValue.of(0xFFF5EFF7)
val snackbarActionColorToken = ColorValue.of(0xFFD0BCFF)
val snackbarIconColorToken = snackbarContentColorToken
val snackbarShapeToken: ShapeSpec = RoundedShape(4f)
const val snackbarShadowElevation = 6f

fun resolveColor(token: Long, composer: Composer): Long = token

fun resolveShape(token: ShapeSpec, composer: Composer): ShapeSpec = token

val Alignments.topStart: Alignment2D get() = Alignments.TOP_START

fun materializeModifier(composer: Composer, modifier: Dispatcher2) = LayoutSupport.materializeModifier(composer, modifier)

fun boxLayoutPolicy(alignment: Alignment2D, propagateMinConstraints: Boolean) =
    BoxPolicies.boxMeasurePolicy(alignment, propagateMinConstraints)

fun paddingAll(modifier: Dispatcher2, all: Float) = Paddings.padAll(modifier, all)

fun paddingSymmetric(modifier: Dispatcher2, horizontal: Float = 0f, vertical: Float = 0f) =
    Paddings.padHorizontalVertical(modifier, horizontal, vertical)

/** Padding by start and end; the views lay out left to right. */
fun paddingRelative(modifier: Dispatcher2, start: Float = 0f, top: Float = 0f, end: Float = 0f, bottom: Float = 0f) =
    modifier.then(PaddingElement(start, top, end, bottom))

/** A layout id; the views place children in order, so the id is not kept. */
fun layoutId(modifier: Dispatcher2, id: Any): rb4 = modifier.then(EmptyModifier)

/**
 * Material's Surface: content in a box of the colour and shape, with contentColor as the content
 * colour. Elevations draw no shadow on the views.
 */
fun surface(
    modifier: UiModifier, shape: ShapeSpec, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float,
    content: Any, composer: Composer, changed: Int, defaults: Int,
) = provideLocal(ContentColorLocals.contentColor.provides(ColorValue(contentColor)), { c: Any?, _: Any? ->
    Widgets.box(c as Composer, modifier.then(BackgroundElement(color, shape)), null, content)
}, composer, 0)

/** The snackbar's row (the merged policy class's variant 9): its parts side by side, centred vertically. */
class SnackbarMeasurePolicy(variant: Int) : LayoutPolicy(LayoutNode.ROW, Gravity.CENTER_VERTICAL)

/** The snackbar's message, in the content colour. */
class SnackbarTextContent(private val entry: SnackbarEntry, variant: Int) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        val c = composer as Composer
        val color = (c.consume(ContentColorLocals.contentColor) as ColorValue).value
        Widgets.text(c, entry.visuals.message, null, color, 0L, null, null, 1, 0, null)
    }
}

/** The snackbar's action: a text button of the label in color, in the provided text style. */
class ActionButtonContent(variant: Int, private val color: Long, private val entry: SnackbarEntry, private val label: String) :
    (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        val c = composer as Composer
        val style = c.consume(TextStyleLocals.textStyle) as TextStyleSpec
        Widgets.button(c, { entry.onAction() }, null, true, ColorValue.UNSPECIFIED, null, { cc: Any?, _: Any? ->
            Widgets.text(cc as Composer, label, null, color, 0L, null, null, 1, 0, style)
        })
    }
}

/** What the snackbar's surface holds: the row of its message, action and dismiss action. */
class SnackbarSurfaceContent(
    private val action: ((UiComposer, Int) -> Unit)?,
    private val content: ComposableBlock,
    private val dismissAction: ((UiComposer, Int) -> Unit)?,
    private val actionContentColor: Long,
    private val dismissActionContentColor: Long,
) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        val c = composer as UiComposer
        val actionTextStyle = (c.consume(TypographyLocals.LOCAL_TYPOGRAPHY) as Typography).labelLarge
        snackbarRow(content, action, dismissAction, actionTextStyle, actionContentColor, dismissActionContentColor, c, 0)
    }
}

class RestartSnackbarRow(
    private val text: ComposableBlock,
    private val action: ((UiComposer, Int) -> Unit)?,
    private val dismissAction: ((UiComposer, Int) -> Unit)?,
    private val actionTextStyle: TextStyleSpec,
    private val actionContentColor: Long,
    private val dismissActionContentColor: Long,
    private val changed: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?) = snackbarRow(
        text, action, dismissAction, actionTextStyle, actionContentColor, dismissActionContentColor,
        composer as UiComposer, ChangedFlags.update(changed or 1),
    )
}

class RestartSnackbarSurface(
    private val modifier: UiModifier,
    private val action: ((UiComposer, Int) -> Unit)?,
    private val dismissAction: ((UiComposer, Int) -> Unit)?,
    private val shape: ShapeSpec,
    private val containerColor: Long,
    private val contentColor: Long,
    private val actionContentColor: Long,
    private val dismissActionContentColor: Long,
    private val content: ComposableBlock,
    private val changed: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?) = snackbarSurface(
        modifier, action, dismissAction, shape, containerColor, contentColor, actionContentColor, dismissActionContentColor,
        content, composer as UiComposer, ChangedFlags.update(changed or 1),
    )
}

class RestartSnackbar(
    private val entry: SnackbarEntry,
    private val modifier: UiModifier,
    private val shape: ShapeSpec,
    private val containerColor: Long,
    private val contentColor: Long,
    private val actionColor: Long,
    private val actionContentColor: Long,
    private val dismissActionContentColor: Long,
    private val changed: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?) = snackbar(
        entry, modifier, shape, containerColor, contentColor, actionColor, actionContentColor, dismissActionContentColor,
        composer as UiComposer, ChangedFlags.update(changed or 1),
    )
}
