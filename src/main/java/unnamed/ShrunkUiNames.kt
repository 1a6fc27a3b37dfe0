package unnamed

import java.util.Locale

// The UI layer under the shrunk names StatusComponents calls; each hands on to the layer's own.

/** NodeSetters: b makes the node; f_2 measure policy, e locals, g key hash, h key-hash update, d modifier. */
object j01 {
    @JvmField val b = NodeSetters.CONSTRUCTOR
    @JvmField val f_2 = NodeSetters.SET_MEASURE_POLICY
    @JvmField val e = NodeSetters.SET_LOCAL_MAP
    @JvmField val g = ns0(NodeSetters.SET_KEY_HASH)
    @JvmField val h = ms0(NodeSetters.KEY_HASH_UPDATE)
    @JvmField val d = ns0(NodeSetters.SET_MODIFIER)
}

/** The node companion (NodeCompanionHolder). */
object k01 {
    @JvmField val i = NodeCompanionHolder.companion
}

/** The empty modifier. */
object ob4 {
    @JvmField val b: rb4 = EmptyModifier
}

/** Sizes: a fills the width, h sets both sides, l the width, e a minimum height (defaults bit 1 leaves it out). */
object ih6 {
    @JvmField val a = SizeModifiers.FILL_MAX_WIDTH

    @JvmStatic fun h(modifier: Dispatcher2, size: Float) = SizeModifiers.size(modifier, size)
    @JvmStatic fun l(modifier: Dispatcher2, width: Float) = SizeModifiers.width(modifier, width)
    @JvmStatic fun e(modifier: Dispatcher2, minHeight: Float, maxHeight: Float, defaults: Int) =
        SizeModifiers.heightIn(modifier, if (defaults and 1 != 0) 0f else minHeight, maxHeight, defaults)
}

/** Paddings: o padding values (horizontal; defaults bit 1 leaves it out), m0 and n0 each side, j0 all sides. */
object i33 {
    @JvmStatic fun o(horizontal: Float, defaults: Int): ContentPadding {
        val h = if (defaults and 1 != 0) 0f else horizontal
        return ContentPadding(h, 0f, h, 0f)
    }
    @JvmStatic fun m0(modifier: Dispatcher2, start: Float, top: Float, end: Float, bottom: Float) =
        modifier.then(PaddingElement(start, top, end, bottom))
    @JvmStatic fun n0(modifier: Dispatcher2, start: Float, top: Float, end: Float, bottom: Float, defaults: Int) =
        PaddingUtils.padding(modifier, start, top, end, bottom, defaults)
    @JvmStatic fun j0(modifier: Dispatcher2, all: Float) = Paddings.padAll(modifier, all)
    @JvmStatic fun l(key1: Any?, key2: Any?, block: Any, composer: Composer) = Effects.launchedEffect(key1, key2, block, composer)
}

/** materializeModifier (m0), the arrangements of columns (b, d) and listOf (j0). */
object oa {
    @JvmField val b: Arrangement = Arrangement.START
    @JvmField val d: Arrangement = Arrangement.START

    @JvmStatic fun m0(composer: Composer, modifier: Dispatcher2) = modifier

    /** A list of one element (Kotlin's listOf): ActionDispatcher's edit commands. */
    @JvmStatic fun j0(element: Any?): List<Any?> = listOf(element)

    /** A list being built (Kotlin's buildList: a0 starts it, T ends it): CallPermissionLauncher's missing permissions. */
    @JvmStatic fun a0() = kh3()
    @JvmStatic fun T(list: kh3) = list
}

/** Alignments: Z top start, f0 and j0 center (in a box), l0 centered and n0 start (across a column). */
object ip2 {
    @JvmField val Z: Alignment2D = Alignments.TOP_START
    @JvmField val f0: Alignment2D = Alignments.CENTER
    @JvmField val j0: Alignment2D = Alignments.CENTER
    @JvmField val l0: HorizontalAlign = Alignments.CENTER_HORIZONTALLY
    @JvmField val n0: HorizontalAlign = Alignments.COLUMN_START
}

/** Box: c its measure policy, a an empty box of modifier. */
object w20 {
    @JvmStatic fun c(alignment: Alignment2D, propagateMinConstraints: Boolean) = BoxLayout.measurePolicy(alignment, propagateMinConstraints)
    @JvmStatic fun a(modifier: Dispatcher2, composer: Composer, changed: Int) = Widgets.box(composer, modifier, null, null)
}

/** background(color, shape). */
object m20 {
    @JvmStatic fun h(modifier: Dispatcher2, color: Long, shape: ShapeSpec?) = Backgrounds.background(modifier, color, shape)
}

/** Shapes: a the circle, a(radius) rounded corners. */
object st5 {
    @JvmField val a: ShapeSpec = RoundedShapes.pill

    @JvmStatic fun a(radius: Float) = RoundedShapes.rounded(radius)
}

/** String resources: U by id, V with format arguments, O a plural. */
object vu2 {
    @JvmStatic fun U(id: Int, composer: Composer) = ResourceHelpers.stringResource(id, composer)
    @JvmStatic fun V(id: Int, args: Array<Any?>, composer: Composer) = ResourceHelpers.stringResourceFormatted(id, args, composer)
    @JvmStatic fun O(id: Int, count: Int, args: Array<Any?>, composer: Composer) = ResourceHelpers.pluralResource(id, count, args, composer)
}

/** painterResource. */
object jv2 {
    @JvmStatic fun z(id: Int, composer: Composer) = ImagePainter(id)
}

/** Icon. */
object jt2 {
    @JvmStatic fun b(painter: ImagePainter?, description: String?, modifier: Dispatcher2?, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        IconViews.icon(painter, description, modifier, tint, composer, changed, defaults)
}

/** Material's Text. */
object y07 {
    @JvmStatic
    fun b(text: String?, modifier: Dispatcher2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: FontWeight?,
          letterSpacing: Long, textAlign: TextAlignValue?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
          minLines: Int, style: TextStyleSpec?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
        Widgets.text(composer, text, modifier, color, fontSize, fontWeight, textAlign, overflow, maxLines, style, defaults)
}

/** Spacer (j) and the current locale (o). */
object kv2 {
    @JvmStatic fun j(composer: Composer, modifier: Dispatcher2) = Widgets.spacer(composer, modifier)
    @JvmStatic fun o(composer: Composer): Locale = UiContext.get().resources.configuration.locales[0]
}

/** The colour scheme's local. */
object kv0 {
    @JvmField val a = ColorSchemeLocals.LOCAL_COLOR_SCHEME

    /** The theme's colour of a role. */
    @JvmStatic fun d(role: ColorRole, composer: Composer): Long = (composer.consume(a) as ColorScheme).color(role)
}

/**
 * The colour scheme under its shrunk name, with the shrunk fields StatusComponents reads: a and b
 * the primary container and its content, F the high surface container, p the primary, s the
 * variant content colour. It is the scheme the theme's local holds.
 */
class iv0 : ColorScheme() {
    @JvmField val a = ColorValue.of(0xFFEADDFF)
    @JvmField val b = ColorValue.of(0xFF21005D)
    @JvmField val F = ColorValue.of(0xFFECE6F0)
    @JvmField val p = primary
    @JvmField val s = onSurfaceVariant
}

/** Material's clickable card (g: onClick, modifier, enabled, shape, colors, border, contentPadding, content) and IconButton (x). */
object hv3 {
    @JvmStatic
    fun g(onClick: Any?, modifier: Dispatcher2?, enabled: Boolean, shape: ShapeSpec?, colors: Any?, border: Any?, contentPadding: ContentPadding?,
          content: Any?, composer: Composer, changed: Int, defaults: Int) {
        val scheme = composer.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME) as ColorScheme
        val p = contentPadding ?: ContentPadding(0f, 0f, 0f, 0f)
        val m = (modifier ?: EmptyModifier).then(BackgroundElement(scheme.surfaceContainerLow, shape)).then(ClickableElement(onClick, enabled))
            .then(PaddingElement(p.left, p.top, p.right, p.bottom))
        Widgets.row(composer, m, null, Alignments.CENTER_VERTICALLY, content)
    }

    @JvmStatic
    fun x(onClick: Any?, modifier: Dispatcher2?, enabled: Boolean, colors: Any?, interactionSource: Any?, shape: Any?, content: Any?,
          composer: Composer, changed: Int, defaults: Int) =
        Widgets.iconButton(composer, onClick, modifier, enabled || defaults and 4 != 0, ColorValue.UNSPECIFIED, content)
}
