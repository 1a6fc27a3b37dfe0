/*
 * Turns the calls the screen code makes into view-backed pieces. Modifier helpers append one
 * element to the chain with then. Layout helpers turn an alignment's gravity into a measure
 * policy. Widget helpers call Widgets with the composer first and a subset of the Material
 * parameters. Objects with the same body, such as the three semantics helpers, the two backgrounds
 * and the two text functions, differ only in the name their callers use. A set defaults bit
 * substitutes zero, UNSPECIFIED or, for enabled, true, and no object here keeps state between
 * calls.
 */
package unnamed

// The names the screen files give the UI layer's modifiers, layouts and composables; each hands on
// to the one implementation (UiModifier.kt, LayoutNode.kt, Widgets.kt). A defaults mask, where one
// is taken, marks the parameters the caller left out, by their place in Material's signature.

/** Size modifiers as ContentLambda names them. */
object SizeModifiers {
    /**
     * A single FillElement for each case, filling both directions or width only; Sizing hands out
     * these same two instances.
     */
    @JvmField val FILL_MAX_SIZE = FillElement(true, true)
    @JvmField val FILL_MAX_WIDTH = FillElement(true, false)

    /**
     * Sets width and height to the same dp value. SizeElement.applyTo overwrites any non-NaN size,
     * so a later size in the chain replaces an earlier one.
     */
    @JvmStatic fun size(modifier: Dispatcher2, size: Float) = modifier.then(SizeElement(size, size))
    /**
     * A NaN height leaves any height set elsewhere in the chain untouched, because applyTo skips
     * NaN.
     */
    @JvmStatic fun width(modifier: Dispatcher2, width: Float) = modifier.then(SizeElement(width, Float.NaN))
    @JvmStatic fun height(modifier: Dispatcher2, height: Float) = modifier.then(SizeElement(Float.NaN, height))
    /** The view takes its parent's width; the bound itself is not kept. */
    @JvmStatic fun widthAtMost(modifier: Dispatcher2, max: Float): rb4 = modifier.then(EmptyModifier)
    /**
     * Only min reaches the element, as minHeight. ViewSpec keeps the largest minHeight in the
     * chain, so heightIn(40, …) then heightIn(56, …) gives 56.
     */
    @JvmStatic fun heightIn(modifier: Dispatcher2, min: Float, max: Float, defaults: Int) =
        modifier.then(SizeElement(Float.NaN, Float.NaN, minHeight = min))
}

/** Size modifiers as CallRenderUtils names them. */
object Sizing {
    /**
     * Typed as FillModifier, but these are the SizeModifiers instances, so both names give the
     * identical object.
     */
    @JvmField val fillMaxSize: FillModifier = SizeModifiers.FILL_MAX_SIZE
    @JvmField val fillMaxWidth: FillModifier = SizeModifiers.FILL_MAX_WIDTH

    @JvmStatic fun size(modifier: Dispatcher2, size: Float) = SizeModifiers.size(modifier, size)
    @JvmStatic fun width(modifier: Dispatcher2, width: Float) = SizeModifiers.width(modifier, width)
    @JvmStatic fun height(modifier: Dispatcher2, height: Float) = SizeModifiers.height(modifier, height)
    /**
     * Builds the same SizeElement(NaN, height) as height.
     */
    @JvmStatic fun fixedHeight(modifier: Dispatcher2, height: Float) = SizeModifiers.height(modifier, height)
    /**
     * Appends nothing. Calling then with EmptyModifier returns the chain itself when it is an rb4;
     * otherwise it wraps the chain in a CombinedModifier with EmptyModifier inner.
     */
    @JvmStatic fun wrapContent(modifier: Dispatcher2, defaults: Int): rb4 = modifier.then(EmptyModifier)
}

object Weights {
    /**
     * fill is always passed as true. ViewSpec stores only weight, so a later weight in the chain
     * replaces an earlier one.
     */
    @JvmStatic fun weight(weight: Float) = WeightModifier(weight, true)
}

/** Padding as ContentLambda names it. */
object Paddings {
    /**
     * Menu content blocks under the names their callers read. The text blocks come from
     * LoungeMenuItems, and the two icon slots are null.
     */
    @JvmField val FIRST_ITEM_TEXT: ComposableBlock = LoungeMenuItems.FIRST_TEXT
    @JvmField val SECOND_ITEM_TEXT: ComposableBlock = LoungeMenuItems.SECOND_TEXT
    @JvmField val FIRST_ITEM_ICON: ComposableBlock? = null
    @JvmField val SECOND_ITEM_ICON: ComposableBlock? = null
    /**
     * ViewSpec.pad adds the padding to margin or padding, depending on whether a background,
     * border or click area came earlier in the chain. Padding placed before background(...)
     * therefore acts as a margin.
     */
    @JvmStatic fun padAll(modifier: Dispatcher2, all: Float) = modifier.then(PaddingElement(all, all, all, all))
    /**
     * horizontal goes to left and right, vertical to top and bottom. Repeated paddings add up: (8,
     * 4) followed by (8, 4) gives 16 on the left and 8 on top.
     */
    @JvmStatic fun padHorizontalVertical(modifier: Dispatcher2, horizontal: Float, vertical: Float) =
        modifier.then(PaddingElement(horizontal, vertical, horizontal, vertical))
    /** defaults bit 1 leaves horizontal out, bit 2 vertical. */
    @JvmStatic fun padSymmetric(modifier: Dispatcher2, horizontal: Float, vertical: Float, defaults: Int): rb4 {
        // With bit 1 set, horizontal becomes 0 whatever was passed. Defaults 3 still appends a
        // PaddingElement, but one of all zeros.
        val h = if (defaults and 1 != 0) 0f else horizontal
        val v = if (defaults and 2 != 0) 0f else vertical
        return padHorizontalVertical(modifier, h, v)
    }
    /**
     * Copies the four sides of padding into left, top, right and bottom as given.
     */
    @JvmStatic fun applyPadding(modifier: Dispatcher2, padding: ContentPadding) =
        modifier.then(PaddingElement(padding.left, padding.top, padding.right, padding.bottom))
}

/** padding(start, top, end, bottom) with a defaults mask (bits 1, 2, 4, 8), as TextFieldContent names it. */
object PaddingUtils {
    /**
     * Each set bit zeroes its side, and start maps to left, end to right. With defaults 10 (bits 2
     * and 8), top and bottom become 0 and only start and end pad.
     */
    @JvmStatic fun padding(modifier: Dispatcher2, start: Float, top: Float, end: Float, bottom: Float, defaults: Int) =
        modifier.then(PaddingElement(
            if (defaults and 1 != 0) 0f else start, if (defaults and 2 != 0) 0f else top,
            if (defaults and 4 != 0) 0f else end, if (defaults and 8 != 0) 0f else bottom))
}

/** Backgrounds, clips, semantics, scrolling and insets as ContentLambda names them. */
object BackgroundSupport {
    /**
     * The shape only sets the corner radius when it is a RoundedShape; any other shape, or null,
     * gives corner 0. The element also sets inside, so later padding in the chain becomes inner
     * padding.
     */
    @JvmStatic fun background(modifier: Dispatcher2, color: Long, shape: ShapeSpec?) = modifier.then(BackgroundElement(color, shape))
}

object Backgrounds {
    /**
     * Appends the same element as BackgroundSupport.background.
     */
    @JvmStatic fun background(modifier: Dispatcher2, color: Long, shape: ShapeSpec?) = modifier.then(BackgroundElement(color, shape))
}

object ClipSupport {
    @JvmField val DEFAULT_SHAPE: ShapeSpec = Shapes.rectangle

    /**
     * Hands the shape, null included, to Shapes.clip.
     */
    @JvmStatic fun clip(modifier: Dispatcher2, shape: ShapeSpec?) = Shapes.clip(modifier, shape)
}

object SemanticsSupport {
    /**
     * ViewSpec reads an AttachedElement's properties only when they are a SemanticsLabel, and then
     * uses its label as the view's description; merge is only stored on the element.
     */
    @JvmStatic fun semantics(modifier: Dispatcher2, merge: Boolean, properties: Any?) = modifier.then(AttachedElement(properties, merge))
}

object Semantics {
    /**
     * Appends the same AttachedElement as SemanticsSupport.semantics.
     */
    @JvmStatic fun semantics(modifier: Dispatcher2, merge: Boolean, properties: Any?) = modifier.then(AttachedElement(properties, merge))
}

object SemanticsModifiers {
    /**
     * Appends the same AttachedElement as SemanticsSupport.semantics.
     */
    @JvmStatic fun semantics(modifier: Dispatcher2, merge: Boolean, properties: Any?) = modifier.then(AttachedElement(properties, merge))
}

object ScrollSupport {
    /**
     * Returns a new ListScrollState on each call.
     */
    @JvmStatic fun rememberScrollState(composer: Composer) = ListScrollState()
    /**
     * The state does not go into the element; ScrollElement only sets ViewSpec.scroll to true.
     */
    @JvmStatic fun verticalScroll(modifier: Dispatcher2, state: Any?) = modifier.then(ScrollElement())
}

/** Window insets: the views lay out inside the activity's frame, so they add nothing. */
object InsetSupport {
    /**
     * Adds no padding: then with EmptyModifier keeps the chain as it is.
     */
    @JvmStatic fun systemBarsPadding(modifier: Dispatcher2): rb4 = modifier.then(EmptyModifier)
}

object Insets {
    /**
     * Same as systemBarsPadding: the chain comes back unchanged.
     */
    @JvmStatic fun safeDrawing(modifier: Dispatcher2): rb4 = modifier.then(EmptyModifier)
}

/** Layout policies and helpers as ContentLambda names them. */
object LayoutSupport {
    /**
     * Columns and rows both get Arrangement.START here.
     */
    @JvmField val COLUMN_ARRANGEMENT: Arrangement = Arrangement.START
    @JvmField val ROW_ARRANGEMENT: Arrangement = Arrangement.START

    /**
     * An rb4 is returned as is. Any other Dispatcher2 goes through EmptyModifier.then, which wraps
     * it in a CombinedModifier with EmptyModifier as outer.
     */
    @JvmStatic fun materializeModifier(composer: Composer, modifier: Dispatcher2): rb4 = modifier as? rb4 ?: EmptyModifier.then(modifier)
    /**
     * A fixed-size list backed by the array (Kotlin's asList), so writes to the array show in the
     * list.
     */
    @JvmStatic fun listOf(items: Array<Any?>): List<*> = items.asList()
}

object ColumnLayout {
    /**
     * Only the alignment's gravity and the arrangement reach ColumnMeasurePolicy.
     */
    @JvmStatic fun measurePolicy(arrangement: Any?, alignment: HorizontalAlign, composer: Composer, changed: Int) =
        ColumnMeasurePolicy(alignment.gravity, arrangement)
}

object RowLayout {
    /**
     * Only the alignment's gravity and the arrangement reach RowMeasurePolicy.
     */
    @JvmStatic fun measurePolicy(arrangement: Any?, alignment: VerticalAlign, composer: Composer, changed: Int) =
        RowMeasurePolicy(alignment.gravity, arrangement)
}

object BoxLayout {
    /**
     * Only the alignment's gravity reaches BoxMeasurePolicy.
     */
    @JvmStatic fun measurePolicy(alignment: Alignment2D, propagateMinConstraints: Boolean) = BoxMeasurePolicy(alignment.gravity)
}

/** Layout policies and helpers as CallRenderUtils names them. */
object LayoutHelpers {
    /**
     * top and start are both Arrangement.START, while rowArrangement is Arrangement.CENTER.
     */
    @JvmField val top: Arrangement = Arrangement.START
    @JvmField val start: Arrangement = Arrangement.START
    @JvmField val rowArrangement: SharedObject = Arrangement.CENTER
    /**
     * One VectorConverter, shared by every caller.
     */
    @JvmField val floatConverter = VectorConverter()

    /**
     * Returns the modifier unchanged, unlike LayoutSupport.materializeModifier, which wraps a
     * non-rb4 in a CombinedModifier.
     */
    @JvmStatic fun materializeModifier(composer: Composer, modifier: Dispatcher2) = modifier
}

object Columns {
    /**
     * Builds ColumnPolicy, a different class from LayoutSupport's ColumnMeasurePolicy, from the
     * same gravity and arrangement.
     */
    @JvmStatic fun columnMeasurePolicy(arrangement: Any?, alignment: HorizontalAlign, composer: Composer, changed: Int) =
        ColumnPolicy(alignment.gravity, arrangement)
}

object Rows {
    /**
     * Builds RowPolicy, a different class from RowLayout's RowMeasurePolicy, from the same gravity
     * and arrangement.
     */
    @JvmStatic fun rowMeasurePolicy(arrangement: Any?, alignment: VerticalAlign, composer: Composer, changed: Int) =
        RowPolicy(alignment.gravity, arrangement)
}

object BoxPolicies {
    /**
     * The same BoxMeasurePolicy that BoxLayout builds, typed here as LayoutPolicy.
     */
    @JvmStatic fun boxMeasurePolicy(alignment: Alignment2D, propagateMinConstraints: Boolean): LayoutPolicy =
        BoxMeasurePolicy(alignment.gravity)
}

/** BoxWithConstraints: content runs in a box (its constraints are the box's). */
object Layouts {
    /**
     * A null alignment falls back to Alignments.TOP_START before Widgets.box is called.
     */
    @JvmStatic fun boxWithConstraints(modifier: Dispatcher2?, alignment: Alignment2D?, content: Any?, composer: Composer, changed: Int) =
        Widgets.box(composer, modifier, alignment ?: Alignments.TOP_START, content)
}

/** Spacer(modifier), its composer first. */
object Spacers {
    @JvmStatic fun spacer(composer: Composer, modifier: Dispatcher2) = Widgets.spacer(composer, modifier)
}

/** Material's Text under CallRenderUtils' name. */
object Texts {
    /**
     * Of Material's parameters, only text, modifier, color, fontSize, fontWeight, textAlign,
     * overflow, maxLines, style and defaults reach Widgets.text, with the composer moved to the
     * front.
     */
    @JvmStatic
    fun text(text: String?, modifier: Dispatcher2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: FontWeight?,
             letterSpacing: Long, textAlign: TextAlignValue?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
             minLines: Int, style: TextStyleSpec?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
        Widgets.text(composer, text, modifier, color, fontSize, fontWeight, textAlign, overflow, maxLines, style, defaults)
}

/** Material's Text under ContentLambda's name. */
object TextViews {
    /**
     * Makes the same call as Texts.text.
     */
    @JvmStatic
    fun text(text: String?, modifier: Dispatcher2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: FontWeight?,
             letterSpacing: Long, textAlign: TextAlignValue?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
             minLines: Int, style: TextStyleSpec?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
        Widgets.text(composer, text, modifier, color, fontSize, fontWeight, textAlign, overflow, maxLines, style, defaults)
}

/** The app's string resources, by id, with format arguments. */
object ResourceHelpers {
    /**
     * Looks the string up through UiContext.get() on each call, not through the composer.
     */
    @JvmStatic fun stringResource(id: Int, composer: Composer): String = UiContext.get().getString(id)

    /**
     * args are spread into getString's varargs, so the format placeholders take them in order.
     */
    @JvmStatic fun stringResourceFormatted(id: Int, args: Array<Any?>, composer: Composer): String = UiContext.get().getString(id, *args)

    /**
     * count picks the plural form and args fill the placeholders. count is a format argument only
     * if it also appears in args, so a "%d items" plural with count 3 needs args [3].
     */
    @JvmStatic fun pluralResource(id: Int, count: Int, args: Array<Any?>, composer: Composer): String =
        UiContext.get().resources.getQuantityString(id, count, *args)

    /**
     * Structural equality (equals), where two nulls are equal.
     */
    @JvmStatic fun equal(a: Any?, b: Any?) = a == b
}

object StringResources {
    /**
     * The same lookup as ResourceHelpers.stringResource.
     */
    @JvmStatic fun string(id: Int, composer: Composer) = ResourceHelpers.stringResource(id, composer)
}

object LocalStrings {
    /**
     * The same lookup as ResourceHelpers.stringResource.
     */
    @JvmStatic fun stringResource(id: Int, composer: Composer) = ResourceHelpers.stringResource(id, composer)
}

/** A string resource read in a replace group of its own key (a when branch of the caller). */
object ComposeStrings {
    @JvmStatic
    fun groupedString(composer: Composer, key: Int, id: Int, sameComposer: Composer, unused: Boolean): String {
        // Opens a replace group under the caller's key, so each when branch gets its own group. It
        // must be closed by the endGroup below before the method returns.
        composer.startReplaceGroup(key)
        val s = ResourceHelpers.stringResource(id, composer)
        // Closes the group opened above, after the lookup and before the string is returned.
        composer.endGroup(false)
        return s
    }

    /** The error of a when branch that matched nothing, after its empty group. */
    @JvmStatic
    fun invalidBranch(composer: Composer, key: Int, unused: Boolean): RuntimeException {
        // Opens and closes an empty group under key, so this branch's group structure matches that
        // of the others.
        composer.startReplaceGroup(key)
        composer.endGroup(false)
        // The exception is returned, not thrown; throwing it is left to the caller.
        return NoWhenBranchMatchedException()
    }
}

/** Material's filled, tonal and outlined buttons; defaults bit 2 leaves enabled out. */
object Buttons {
    @JvmStatic
    fun button(onClick: Any?, modifier: Dispatcher2?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
               contentPadding: Any?, content: Any?, composer: Composer, changed: Int, defaults: Int) {
        // The colour scheme comes from the LOCAL_COLOR_SCHEME composition local, cast to
        // ColorScheme.
        val scheme = composer.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME) as ColorScheme
        // enabled counts as true when the defaults bit of value 4 is set, so defaults 4 with
        // enabled false still gives an enabled button. The container colour is the scheme's
        // primary.
        Widgets.button(composer, onClick, modifier, enabled || defaults and 4 != 0, scheme.primary, shape as? ShapeSpec, content)
    }

    @JvmStatic
    fun tonalButton(onClick: Any?, modifier: Dispatcher2?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
                    content: Any?, composer: Composer, changed: Int, defaults: Int) {
        val scheme = composer.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME) as ColorScheme
        // Same as button, but with the scheme's secondaryContainer as the colour.
        Widgets.button(composer, onClick, modifier, enabled || defaults and 4 != 0, scheme.secondaryContainer, shape as? ShapeSpec, content)
    }

    @JvmStatic
    fun outlinedButton(onClick: Any?, modifier: Dispatcher2?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
                       content: Any?, composer: Composer, changed: Int, defaults: Int) {
        val scheme = composer.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME) as ColorScheme
        // Appends a 1 dp border in the scheme's outline colour, pill-shaped, after the caller's
        // modifier.
        val m = (modifier ?: EmptyModifier).then(BorderElement(1f, scheme.outline, RoundedShapes.pill))
        // Passes an UNSPECIFIED colour and a null shape, so the border from the chain is the
        // button's only outline.
        Widgets.button(composer, onClick, m, enabled || defaults and 4 != 0, ColorValue.UNSPECIFIED, null, content)
    }
}

object ProgressIndicators {
    /**
     * Only the modifier reaches Widgets.progress.
     */
    @JvmStatic
    fun circular(modifier: Dispatcher2?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, gapSize: Float,
                 composer: Composer, changed: Int, defaults: Int) = Widgets.progress(composer, modifier)
}

object Dividers {
    /**
     * The bit of value 2 zeroes thickness and the bit of value 4 makes the colour UNSPECIFIED.
     * Defaults 6 passes 0f and ColorValue.UNSPECIFIED.
     */
    @JvmStatic
    fun divider(modifier: Dispatcher2?, thickness: Float, color: Long, composer: Composer, changed: Int, defaults: Int) =
        Widgets.divider(composer, modifier, if (defaults and 2 != 0) 0f else thickness, if (defaults and 4 != 0) ColorValue.UNSPECIFIED else color)
}

/** LazyColumn: content (a function of the list scope) adds the items. */
object LazyLists {
    /**
     * Always passes true for the vertical list. Only modifier, arrangement and content reach
     * Widgets.lazyList.
     */
    @JvmStatic
    fun lazyColumn(modifier: Dispatcher2?, state: Any?, contentPadding: Any?, reverseLayout: Boolean, arrangement: Any?,
                   alignment: Any?, flingBehavior: Any?, userScrollEnabled: Boolean, overscroll: Any?, content: Any?,
                   composer: Composer, changed: Int, defaults: Int) =
        Widgets.lazyList(composer, modifier, true, arrangement, content)
}

/** A menu item: leading icon and text in a clickable row; defaults bit 5 leaves enabled out. */
object MenuItems {
    @JvmStatic
    fun menuItem(text: Any?, onClick: Any?, modifier: Dispatcher2?, leadingIcon: Any?, enabled: Boolean, colors: Any?,
                 contentPadding: Any?, composer: Composer, changed: Int, defaults: Int) {
        // The chain order is: fill width, a 48 dp minimum height, the click area, then 12 dp
        // horizontal padding. Because ClickableElement sets inside first, that padding lands
        // inside the click area instead of becoming a margin. enabled counts as true when the bit
        // of value 0x20 is set.
        val m = (modifier ?: EmptyModifier).then(FillElement(true, false)).then(SizeElement(Float.NaN, Float.NaN, minHeight = 48f))
            .then(ClickableElement(onClick, enabled || defaults and 0x20 != 0)).then(PaddingElement(12f, 0f, 12f, 0f))
        // The row's content block draws leadingIcon first, then text, each through Widgets.content
        // with the composer the block receives.
        Widgets.row(composer, m, SpacedArrangement(12f, true, null), Alignments.CENTER_VERTICALLY, ComposableBlock(0x554D4931, { c: Any?, _: Any? ->
            Widgets.content(leadingIcon, null, c as Composer)
            Widgets.content(text, null, c)
        }, false))
    }
}

/** A dropdown menu: while expanded, its content shows in a column. */
object Menus {
    @JvmStatic
    fun dropdownMenu(expanded: Boolean, onDismiss: Any?, modifier: Dispatcher2?, offset: Long, scrollState: Any?, properties: Any?,
                     shape: Any?, containerColor: Long, tonalElevation: Float, content: Any?, composer: Composer, changed: Int) {
        // Two different keys for the two states keep the expanded and collapsed content in
        // separate replace groups, so toggling expanded swaps the group.
        composer.startReplaceGroup(if (expanded) 0x554D4E31 else 0x554D4E30)
        // When collapsed, the group stays empty and nothing is shown.
        if (expanded) {
            val scheme = composer.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME) as ColorScheme
            // The column gets the scheme's surfaceContainerLow background with 4 dp rounded
            // corners, appended after the caller's modifier. Padding the caller set before it is
            // therefore a margin.
            Widgets.column(composer, (modifier ?: EmptyModifier).then(BackgroundElement(scheme.surfaceContainerLow, RoundedShape(4f))),
                null, null, content)
        }
        // Closes the group whichever branch ran.
        composer.endGroup(false)
    }
}

/** An icon: a painter shown tinted (tint UNSPECIFIED leaves its colours). */
object IconViews {
    /**
     * The 24 by 24 dp size is appended after the caller's modifier. Because later SizeElements
     * overwrite earlier ones, any size the caller set is replaced.
     */
    @JvmStatic
    fun icon(painter: ImagePainter?, description: String?, modifier: Dispatcher2?, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        Widgets.image(composer, painter, description, (modifier ?: EmptyModifier).then(SizeElement(24f, 24f)), tint)
}

/** The colours of the call screen. */
object CallColors {
    /**
     * Fixed colours that do not come from the theme's colour scheme.
     */
    @JvmField val backgroundColor = ColorValue.of(0xFF101418)
    @JvmField val buttonColor = ColorValue.of(0x33FFFFFF)
    @JvmField val acceptColor = ColorValue.of(0xFF34A853)
    @JvmField val declineColor = ColorValue.of(0xFFEA4335)
    @JvmField val secondaryText = ColorValue.of(0xB3FFFFFF)
}

/** The display's density (pixels per dp). */
object Density {
    /**
     * Read from UiContext's display metrics on each call, not through the composer.
     */
    @JvmStatic fun current(composer: Composer): Float = UiContext.get().resources.displayMetrics.density
}

/** A person's avatar: a circle of size dp with the first letter of name (the image is not loaded). */
object Avatars {
    @JvmStatic
    fun avatar(name: String?, image: Any?, modifier: Dispatcher2?, size: Float, key: Any?, composer: Composer, changed: Int, defaults: Int) {
        val scheme = composer.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME) as ColorScheme
        // A square of size dp, then a pill-shaped background in the scheme's secondaryContainer.
        val m = (modifier ?: EmptyModifier).then(SizeElement(size, size)).then(BackgroundElement(scheme.secondaryContainer, RoundedShapes.pill))
        // The first character after trimming, upper-cased as a String, so one character can become
        // more than one, such as ß to "SS". A null or blank name gives "".
        val initial = name?.trim()?.firstOrNull()?.uppercase() ?: ""
        // The letter is centred at 0.4 of the avatar size, so a 40 dp avatar gets sp(16), and it
        // is limited to one line.
        Widgets.box(composer, m, Alignments.CENTER, ComposableBlock(0x55415631, { c: Any?, _: Any? ->
            Widgets.text(c as Composer, initial, null, scheme.onSecondaryContainer, TextUnits.sp(size * 0.4f), FontWeights.titleWeight,
                TextAlignValue(3), 1, 1, null)
        }, false))
    }
}

/** CallRenderUtils' grab-bag of UI helpers: paddings, line limits and effects (handed on to Effects). */
object UiHelpers {
    /**
     * Same as Paddings.padAll.
     */
    @JvmStatic fun paddingAll(modifier: Dispatcher2, all: Float) = Paddings.padAll(modifier, all)

    /**
     * Same as Paddings.padHorizontalVertical.
     */
    @JvmStatic fun paddingSymmetric(modifier: Dispatcher2, horizontal: Float, vertical: Float) =
        Paddings.padHorizontalVertical(modifier, horizontal, vertical)

    /**
     * Same as PaddingUtils.padding, with the same bit meanings for defaults.
     */
    @JvmStatic fun paddingWithDefaults(modifier: Dispatcher2, start: Float, top: Float, end: Float, bottom: Float, defaults: Int) =
        PaddingUtils.padding(modifier, start, top, end, bottom, defaults)

    /**
     * require throws IllegalArgumentException. (0, 3) fails the first check and (4, 2) the second.
     */
    @JvmStatic fun checkLineLimits(minLines: Int, maxLines: Int) {
        require(minLines > 0 && maxLines > 0) { "both minLines $minLines and maxLines $maxLines must be greater than zero" }
        require(minLines <= maxLines) { "minLines $minLines must be less than or equal to maxLines $maxLines" }
    }

    /**
     * The order changes on the way to Effects: key first, then null, then block.
     */
    @JvmStatic fun launchedEffect(block: Any, composer: Composer, key: Any?) = Effects.launchedEffect(key, null, block, composer)

    /**
     * Hands block and composer straight to Effects.sideEffect.
     */
    @JvmStatic fun sideEffect(block: Any, composer: Composer) = Effects.sideEffect(block, composer)

    /** Material's checkbox colours from the theme. */
    @JvmStatic fun defaultToggleColors(composer: Composer): ToggleColors {
        val s = composer.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME) as ColorScheme
        // The disabled tone is onSurface at 0.38 alpha, reused for all five disabled slots.
        val disabled = ColorValue.withAlpha(s.onSurface, 0.38f)
        // Twelve colours built from onPrimary, primary, onSurfaceVariant, transparent and the
        // disabled tone, in ToggleColors' parameter order.
        return ToggleColors(s.onPrimary, ColorValue.transparent, s.primary, ColorValue.transparent, disabled, ColorValue.transparent, disabled,
            s.primary, s.onSurfaceVariant, disabled, disabled, disabled)
    }
}
