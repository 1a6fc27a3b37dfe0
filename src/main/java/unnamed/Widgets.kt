package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText

/**
 * The composables of the UI layer, which the tree's many names hand on to: each emits layout
 * nodes (LayoutNode) in the tree's lowered form and runs its content inside them. They keep no
 * restart group of their own; the caller's group reruns them.
 */
object Widgets {
    private const val KEY = 0x55490000

    /** Emits a layout node of policy and modifier, with content as its children. */
    inline fun node(c: Composer, policy: Any?, modifier: Dispatcher2?, content: () -> Unit = {}) {
        c.startReusableNode()
        if (c.inserting) c.createNode(NodeSetters.CONSTRUCTOR) else c.useNode()
        c.setNodeValue(NodeSetters.SET_MEASURE_POLICY, policy)
        c.setNodeValue(NodeSetters.SET_MODIFIER, modifier ?: EmptyModifier)
        content()
        c.endGroup(true)
    }

    /** Runs a composable lambda of (composer, changed) or, when it takes one, (scope, composer, changed). */
    @Suppress("UNCHECKED_CAST")
    fun content(content: Any?, scope: Any?, c: Composer) {
        if (content == null) return
        val body = if (content is ComposableBlock) content.block else content
        // A holder is a function of two and of three parameters; Kotlin's cast would take it for two.
        if (body is kotlin.jvm.functions.Function3<*, *, *, *>) (content as? ComposableBlock)?.invoke(scope, c, 0) ?: (content as (Any?, Any?, Any?) -> Any?)(scope, c, 0)
        else (content as (Any?, Any?) -> Any?)(c, 0)
    }

    fun box(c: Composer, modifier: Dispatcher2?, alignment: Alignment2D?, content: Any?) =
        node(c, BoxMeasurePolicy(alignment?.gravity ?: Gravity.NO_GRAVITY), modifier) { content(content, BoxScopeImpl.INSTANCE, c) }

    /** box without content, as JobKey names it (Container.render). */
    fun render(modifier: Dispatcher2?, c: Composer, changed: Int) = box(c, modifier, null, null)

    fun row(c: Composer, modifier: Dispatcher2?, arrangement: Any?, alignment: VerticalAlign?, content: Any?) =
        node(c, RowPolicy(alignment?.gravity ?: Gravity.NO_GRAVITY, arrangement), modifier) { content(content, null, c) }

    fun column(c: Composer, modifier: Dispatcher2?, arrangement: Any?, alignment: HorizontalAlign?, content: Any?) =
        node(c, ColumnPolicy(alignment?.gravity ?: Gravity.NO_GRAVITY, arrangement), modifier) { content(content, null, c) }

    fun spacer(c: Composer, modifier: Dispatcher2?) = node(c, EmptyPolicy.INSTANCE, modifier)

    /**
     * Text (Material's parameters): the style is the theme's body style unless given; color and
     * fontSize, when given, win over the style's. maxLines 0 is unbounded.
     */
    fun text(c: Composer, text: String?, modifier: Dispatcher2?, color: Long, fontSize: Long, fontWeight: FontWeight?,
             textAlign: TextAlignValue?, overflow: Int, maxLines: Int, style: TextStyleSpec?) {
        val base = style ?: (c.consume(TypographyLocals.LOCAL_TYPOGRAPHY) as Typography).bodyLarge
        val colored = if (ColorValue.isSpecified(color) || ColorValue.isSpecified(base.color)) color
            else (c.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME) as ColorScheme).onSurface
        val merged = base.merge(colored, fontSize, fontWeight, textAlign)
        node(c, EmptyPolicy.INSTANCE, (modifier ?: EmptyModifier).then(TextElement(text ?: "", merged, null, overflow, true, maxLines)))
    }

    /** Text with its defaults mask read as Material's Text does (bits 2 color, 4 size, 12 overflow, 14 maxLines, 17 style). */
    fun text(c: Composer, text: String?, modifier: Dispatcher2?, color: Long, fontSize: Long, fontWeight: FontWeight?,
             textAlign: TextAlignValue?, overflow: Int, maxLines: Int, style: TextStyleSpec?, defaults: Int) = text(
        c, text, modifier,
        if (defaults and (1 shl 2) != 0) ColorValue.UNSPECIFIED else color,
        if (defaults and (1 shl 4) != 0) 0L else fontSize,
        fontWeight, textAlign,
        if (defaults and (1 shl 12) != 0) 1 else overflow,
        if (defaults and (1 shl 14) != 0) 0 else maxLines,
        if (defaults and (1 shl 17) != 0) null else style,
    )

    /** An image of painter; tint is an ARGB value or null. */
    fun image(c: Composer, painter: ImagePainter?, description: String?, modifier: Dispatcher2?, tint: Long) {
        val m = (modifier ?: EmptyModifier).then(SemanticsElement(description))
            .then(PainterElement(painter, null, null, 1f, if (ColorValue.isSpecified(tint)) ColorValue(tint) else null))
        node(c, EmptyPolicy.INSTANCE, m)
    }

    /** A button: a clickable rounded surface of container colour laying its content out in a row. */
    fun button(c: Composer, onClick: Any?, modifier: Dispatcher2?, enabled: Boolean, container: Long, shape: ShapeSpec?, content: Any?) {
        val m = (modifier ?: EmptyModifier).then(SizeElement(Float.NaN, Float.NaN, minWidth = 58f, minHeight = 40f))
            .then(if (ColorValue.isSpecified(container)) BackgroundElement(container, shape ?: RoundedShapes.pill) else EmptyModifier)
            .then(ClickableElement(onClick, enabled))
            .then(PaddingElement(16f, 8f, 16f, 8f))
        node(c, RowPolicy(Gravity.CENTER_VERTICAL, Arrangement.CENTER), m) { content(content, null, c) }
    }

    /** An icon button: a clickable box of its content, 48 dp at least. */
    fun iconButton(c: Composer, onClick: Any?, modifier: Dispatcher2?, enabled: Boolean, container: Long, content: Any?) {
        val m = (modifier ?: EmptyModifier).then(SizeElement(Float.NaN, Float.NaN, minWidth = 48f, minHeight = 48f))
            .then(if (ColorValue.isSpecified(container)) BackgroundElement(container, RoundedShapes.pill) else EmptyModifier)
            .then(ClickableElement(onClick, enabled))
        node(c, BoxMeasurePolicy(Gravity.CENTER), m) { content(content, BoxScopeImpl.INSTANCE, c) }
    }

    /** An indeterminate circular progress indicator. */
    fun progress(c: Composer, modifier: Dispatcher2?) {
        c.startReusableNode()
        if (c.inserting) c.createNode { LayoutNode(LayoutNode.PROGRESS) } else c.useNode()
        c.setNodeValue(NodeSetters.SET_MODIFIER, modifier ?: EmptyModifier)
        c.endGroup(true)
    }

    fun divider(c: Composer, modifier: Dispatcher2?, thickness: Float, color: Long) {
        val line = if (ColorValue.isSpecified(color)) color else (c.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME) as ColorScheme).outlineVariant
        spacer(c, (modifier ?: EmptyModifier).then(FillElement(true, false))
            .then(SizeElement(Float.NaN, if (thickness > 0f) thickness else 1f)).then(BackgroundElement(line, null)))
    }

    /**
     * A text field: an EditText showing value; typing calls onValueChange (a function of the new
     * text). label and placeholder, composable lambdas, are shown above it when given.
     */
    fun textField(c: Composer, value: String?, onValueChange: Any?, modifier: Dispatcher2?, enabled: Boolean,
                  singleLine: Boolean, label: Any?, placeholder: Any?) {
        c.startReplaceGroup(KEY + 1)
        column(c, modifier, null, null, ComposableBlock(KEY + 2, { cc: Any?, _: Any? ->
            val composer = cc as Composer
            content(label, null, composer)
            field(composer, value, onValueChange, enabled, singleLine)
            if ((value ?: "").isEmpty()) content(placeholder, null, composer)
        }, false))
        c.endGroup(false)
    }

    /** The EditText of a text field, filling its parent's width. */
    fun field(c: Composer, value: String?, onValueChange: Any?, enabled: Boolean, singleLine: Boolean) {
        c.startReusableNode()
        if (c.inserting) c.createNode { LayoutNode(LayoutNode.FIELD) } else c.useNode()
        c.setNodeValue(NodeSetters.SET_MODIFIER, FillElement(true, false))
        c.applyToNode { node -> (node as LayoutNode).showField(value ?: "", onValueChange, enabled, singleLine) }
        c.endGroup(true)
    }

    /**
     * A scrolling list (LazyColumn and LazyRow): content fills a LazyListScope, whose items are all
     * composed into a scroll view, each in a group of its key.
     */
    @Suppress("UNCHECKED_CAST")
    fun lazyList(c: Composer, modifier: Dispatcher2?, vertical: Boolean, arrangement: Any?, content: Any?) {
        val scope = LazyListScope()
        (content as (Any?) -> Any?).invoke(scope)
        val m = (modifier ?: EmptyModifier).then(ScrollElement())
        val policy = if (vertical) ColumnPolicy(Gravity.NO_GRAVITY, arrangement) else RowPolicy(Gravity.NO_GRAVITY, arrangement)
        node(c, policy, m) {
            scope.entries.forEach { (key, body) ->
                c.startMovableGroup(KEY + 3, key)
                body(c)
                c.endGroup(false)
            }
        }
    }
}

/** What a lazy list's content adds its items to. */
class LazyListScope {
    internal val entries = ArrayList<Pair<Any?, (Composer) -> Unit>>()

    /** count items, each composed by itemContent (item scope, index, composer, changed); key gives an item's identity. */
    @Suppress("UNCHECKED_CAST")
    fun items(count: Int, key: Any?, contentType: Any?, itemContent: Any?) {
        for (i in 0 until count) {
            val k = (key as? (Any?) -> Any?)?.invoke(i) ?: i
            entries.add(k to { c -> (itemContent as (Any?, Any?, Any?, Any?) -> Any?)(this, i, c, 0) })
        }
    }

    /** One item composed by content (item scope, composer, changed). */
    @Suppress("UNCHECKED_CAST")
    fun item(key: Any?, contentType: Any?, content: Any?) {
        entries.add((key ?: "item${entries.size}") to { c -> (content as (Any?, Any?, Any?) -> Any?)(this, c, 0) })
    }
}

/** The scroll position of a lazy list; the list keeps its own, so it holds nothing. */
class ListScrollState

/** Padding values (Compose's PaddingValues), in dp. */
open class ContentPadding(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)

/** Shows value in the field and sends what is typed to onValueChange. */
internal fun LayoutNode.showField(value: String, onValueChange: Any?, enabled: Boolean, singleLine: Boolean) {
    val field = view as EditText
    val watcher = field.getTag(R_TAG) as? FieldWatcher ?: FieldWatcher().also { field.setTag(R_TAG, it); field.addTextChangedListener(it) }
    watcher.onValueChange = onValueChange
    if (field.text.toString() != value) {
        watcher.quiet = true
        field.setText(value)
        field.setSelection(value.length)
        watcher.quiet = false
    }
    field.isEnabled = enabled
    field.isSingleLine = singleLine
}

private const val R_TAG = 0x55490001

private class FieldWatcher : TextWatcher {
    var onValueChange: Any? = null
    var quiet = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    @Suppress("UNCHECKED_CAST")
    override fun afterTextChanged(s: Editable?) {
        if (!quiet) (onValueChange as? (Any?) -> Any?)?.invoke(s.toString())
    }
}
