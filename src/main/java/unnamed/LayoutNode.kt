/*
 * Maps a composition's node tree onto plain Android views. The composer makes nodes through
 * NodeSetters.CONSTRUCTOR and feeds each one a measure policy and a modifier through the setters
 * that NodeOps also exposes. Each such call makes LayoutNode rebuild its ViewSpec, pick a view
 * kind, swap its view when the kind differs, and push padding, background, clicks, text and layout
 * params onto the view. insert, remove and move mirror child changes onto the view group. Every
 * view is built with the context UiContext returns, so views made before UiContext.set get the
 * application context.
 */
package unnamed

import android.app.ActivityThread
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/** The context the UI layer's views are made with: the running activity's, else the application's. */
object UiContext {
    /**
     * A weak reference, so holding the activity here does not keep it alive; once it is collected,
     * get falls back to the application.
     */
    private var activity: WeakReference<Context>? = null

    /**
     * Passing null clears the activity, so get returns the application from then on.
     */
    @JvmStatic fun set(context: Context?) { activity = context?.let { WeakReference(it) } }

    @JvmStatic fun get(): Context = activity?.get() ?: ActivityThread.currentApplication()

    /**
     * Density-independent units times the screen density, rounded. For example, 16 at density 2.75
     * gives 44 px.
     */
    @JvmStatic fun px(dp: Float): Int = (dp * get().resources.displayMetrics.density).roundToInt()
}

/**
 * The layout node of the UI layer, shown by a plain Android view: a FrameLayout for a box, a
 * LinearLayout for a row or column, a TextView when its modifier carries text, an ImageView when
 * it carries a painter, a ScrollView round a column that scrolls. Its measure policy and modifier
 * (set through NodeSetters) choose the view; when they change it the node swaps its view in place.
 * A node made for one kind (a text field) keeps it.
 */
class LayoutNode @JvmOverloads constructor(private val fixed: Int = 0) : UiNode {
    /**
     * The view is built from the same expression as kind, so the two agree from the start. A
     * nonzero fixed kind is never replaced, because refresh checks fixed first.
     */
    override var view: View = make(if (fixed != 0) fixed else BOX)
        private set
    private var kind = if (fixed != 0) fixed else BOX
    private var policy: Any? = null
    private var modifier: Dispatcher2 = EmptyModifier
    /**
     * Rebuilt by every refresh from the modifier. params reads it, so a child's layout params
     * follow its latest modifier.
     */
    @JvmField var spec = ViewSpec()
    /**
     * Set by the parent's insert. params reads it so that a FrameLayout child with no gravity of
     * its own takes its parent policy's gravity.
     */
    private var parent: LayoutNode? = null

    /** The view group the children's views go in. */
    val group: ViewGroup
        get() = when (val v = view) {
            is ScrollView -> v.getChildAt(0) as ViewGroup
            is HorizontalScrollView -> v.getChildAt(0) as ViewGroup
            else -> v as ViewGroup
        }

    /**
     * Each set rebuilds the spec and may swap the view.
     */
    fun setPolicy(value: Any?) { policy = value; refresh() }

    /**
     * A null modifier is treated as EmptyModifier.
     */
    fun setModifier(value: Dispatcher2?) { modifier = value ?: EmptyModifier; refresh() }

    /**
     * parent must be set before params runs, because params reads the parent's policy. Children
     * that are not LayoutNodes get wrap-content defaults.
     */
    override fun insert(index: Int, child: UiNode) {
        (child as? LayoutNode)?.parent = this
        group.addView(child.view, index, (child as? LayoutNode)?.params(group) ?: defaultParams(group))
    }

    override fun remove(index: Int, count: Int) = group.removeViews(index, count)

    /**
     * Takes count views from index from, each removal shifting the next one into place, then
     * inserts them at to, counted after the removal. For example, children A B C D with move(0, 2,
     * 1) become B C D and then B C A D.
     */
    override fun move(from: Int, to: Int, count: Int) {
        val g = group
        val moved = List(count) { g.getChildAt(from).also { g.removeViewAt(from) } }
        moved.forEachIndexed { i, v -> g.addView(v, to + i) }
    }

    /**
     * Precedence of kinds: a fixed kind, then text, then painter, then a row or column policy
     * (scrolling turns them into HLIST or LIST), and otherwise a box.
     */
    private fun refresh() {
        spec = ViewSpec.of(modifier)
        val p = policy as? LayoutPolicy
        val want = when {
            fixed != 0 -> fixed
            spec.text != null -> TEXT
            spec.painter != null -> IMAGE
            p?.kind == ROW -> if (spec.scroll) HLIST else ROW
            p?.kind == COLUMN -> if (spec.scroll) LIST else COLUMN
            else -> BOX
        }
        // The swap has to happen before apply, so that the styling lands on the view that is kept.
        if (want != kind) swap(want)
        apply(p)
    }

    private fun swap(newKind: Int) {
        val old = view
        // group reads view, so this must be read before view is replaced. Children are carried
        // over only when both the old and the new kind are containers.
        val oldGroup = if (kind.isContainer()) group else null
        kind = newKind
        view = make(newKind)
        if (oldGroup != null && newKind.isContainer()) {
            val children = List(oldGroup.childCount) { oldGroup.getChildAt(it) }
            oldGroup.removeAllViews()
            children.forEach { group.addView(it) }
        }
        // A node not yet attached has no host and just takes its new view; insert attaches it
        // later. An attached view is replaced at the same index with the old params, which apply
        // then recomputes.
        val host = old.parent as? ViewGroup ?: return
        val at = host.indexOfChild(old)
        host.removeViewAt(at)
        host.addView(view, at, old.layoutParams)
    }

    private fun apply(p: LayoutPolicy?) {
        val v = view
        val s = spec
        // The spec's padding and margin arrays run left, top, right, bottom.
        v.setPadding(UiContext.px(s.padding[0]), UiContext.px(s.padding[1]), UiContext.px(s.padding[2]), UiContext.px(s.padding[3]))
        // A drawable is made only for a fill color or a border; with only a border the fill is 0,
        // which is transparent.
        v.background = if (s.background != null || s.borderWidth > 0f) GradientDrawable().apply {
            setColor(s.background ?: 0)
            cornerRadius = UiContext.px(s.corner).toFloat()
            if (s.borderWidth > 0f) setStroke(UiContext.px(s.borderWidth), s.borderColor)
        } else null
        v.alpha = s.alpha
        v.isEnabled = s.enabled
        v.contentDescription = s.description
        v.minimumWidth = UiContext.px(s.minWidth)
        v.minimumHeight = UiContext.px(s.minHeight)
        val click = s.onClick
        // Without a click handler the listener is cleared and clicks are turned off. An EditText
        // keeps its own clickability.
        if (click != null) v.setOnClickListener { click() } else if (v !is EditText) { v.setOnClickListener(null); v.isClickable = false }
        // For LIST and HLIST, group is the inner LinearLayout, so gravity and gaps go on the line
        // of children and not on the scroll view.
        if (kind == ROW || kind == COLUMN || kind == LIST || kind == HLIST) {
            val line = group as LinearLayout
            line.gravity = (p?.gravity ?: Gravity.NO_GRAVITY) or (p?.arrangementGravity ?: Gravity.NO_GRAVITY)
            // The spacing is drawn as a divider of that size between children. For example,
            // spacing 8 at density 2 gives 16 px gaps and no gap at the ends.
            val gap = UiContext.px(p?.spacing ?: 0f)
            if (gap > 0) {
                line.dividerDrawable = GradientDrawable().apply { setSize(gap, gap) }
                line.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            } else {
                line.showDividers = LinearLayout.SHOW_DIVIDER_NONE
            }
        }
        // refresh picks TEXT or IMAGE whenever text or a painter is set, unless the kind is fixed,
        // so these casts match the chosen view.
        s.text?.let { applyText(v as TextView, it) }
        s.painter?.let { (v as ImageView).setImageDrawable(it.painter?.drawable()) ; it.tint?.let { t -> v.setColorFilter(t) } }
        (v.parent as? ViewGroup)?.let { v.layoutParams = params(it) }
    }

    private fun applyText(v: TextView, t: TextElement) {
        // Text is set only when it differs, since setText resets an EditText's selection.
        if (v.text.toString() != t.text) v.text = t.text
        val style = t.style
        style?.color?.takeIf { ColorValue.isSpecified(it) }?.let { v.setTextColor(ColorValue.toArgb(it)) }
        // A font size of 0 counts as unset. Weights of 600 and above render bold, and all lighter
        // weights render normal.
        style?.fontSize?.takeIf { it != 0L }?.let { v.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUnits.value(it)) }
        style?.fontWeight?.let {
            val st = if (it.weight >= 600) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL
            v.setTypeface(android.graphics.Typeface.create(v.typeface, st), st)
        }
        style?.textAlign?.let { v.gravity = it.gravity }
        // A maxLines of 0 or less means unlimited. Overflow value 2 gives an end ellipsis, and any
        // other value gives none.
        v.maxLines = if (t.maxLines > 0) t.maxLines else Int.MAX_VALUE
        v.ellipsize = if (t.overflow == 2) TextUtils.TruncateAt.END else null
    }

    /** The layout params this node's view takes in parent, from its modifier. */
    fun params(parent: ViewGroup): ViewGroup.LayoutParams {
        val s = spec
        // Filling takes precedence over a set size, and a NaN size means wrap content.
        val w = if (s.fillWidth) ViewGroup.LayoutParams.MATCH_PARENT else if (!s.width.isNaN()) UiContext.px(s.width) else ViewGroup.LayoutParams.WRAP_CONTENT
        val h = if (s.fillHeight) ViewGroup.LayoutParams.MATCH_PARENT else if (!s.height.isNaN()) UiContext.px(s.height) else ViewGroup.LayoutParams.WRAP_CONTENT
        val lp: ViewGroup.MarginLayoutParams = when (parent) {
            is LinearLayout -> {
                val horizontal = parent.orientation == LinearLayout.HORIZONTAL
                // A positive weight zeroes the size along the line, so the LinearLayout shares out
                // the leftover space. For example, weight 1 in a horizontal row gives width 0 and
                // height h. A gravity of -1 means none.
                LinearLayout.LayoutParams(if (s.weight > 0f && horizontal) 0 else w, if (s.weight > 0f && !horizontal) 0 else h, s.weight)
                    .also { it.gravity = if (s.gravity != Gravity.NO_GRAVITY) s.gravity else -1 }
            }
            is FrameLayout -> FrameLayout.LayoutParams(w, h,
                if (s.gravity != Gravity.NO_GRAVITY) s.gravity else (this.parent?.policy as? LayoutPolicy)?.gravity ?: Gravity.NO_GRAVITY)
            else -> ViewGroup.MarginLayoutParams(w, h)
        }
        lp.setMargins(UiContext.px(s.margin[0]), UiContext.px(s.margin[1]), UiContext.px(s.margin[2]), UiContext.px(s.margin[3]))
        return lp
    }

    /**
     * -2 is WRAP_CONTENT.
     */
    private fun defaultParams(parent: ViewGroup): ViewGroup.LayoutParams =
        if (parent is LinearLayout) LinearLayout.LayoutParams(-2, -2) else FrameLayout.LayoutParams(-2, -2)

    /**
     * group can only be read for these kinds; for TEXT, IMAGE, FIELD and PROGRESS its cast fails.
     */
    private fun Int.isContainer() = this == BOX || this == ROW || this == COLUMN || this == LIST || this == HLIST

    companion object {
        const val BOX = 1
        const val ROW = 2
        const val COLUMN = 3
        const val TEXT = 4
        const val IMAGE = 5
        /**
         * refresh never picks FIELD or PROGRESS, so a node has these kinds only through its
         * constructor argument.
         */
        const val FIELD = 6
        const val LIST = 7
        const val HLIST = 8
        const val PROGRESS = 9

        /**
         * LIST and HLIST wrap one LinearLayout, which group reaches through getChildAt(0). Any
         * other value, 0 included, gives a FrameLayout.
         */
        private fun make(kind: Int): View {
            val c = UiContext.get()
            return when (kind) {
                ROW -> LinearLayout(c).apply { orientation = LinearLayout.HORIZONTAL }
                COLUMN -> LinearLayout(c).apply { orientation = LinearLayout.VERTICAL }
                TEXT -> TextView(c)
                IMAGE -> ImageView(c)
                FIELD -> EditText(c)
                PROGRESS -> ProgressBar(c).apply { isIndeterminate = true }
                LIST -> ScrollView(c).apply { addView(LinearLayout(c).apply { orientation = LinearLayout.VERTICAL }) }
                HLIST -> HorizontalScrollView(c).apply { addView(LinearLayout(c).apply { orientation = LinearLayout.HORIZONTAL }) }
                else -> FrameLayout(c)
            }
        }
    }
}

/**
 * A measure policy: which layout a node does (LayoutNode.ROW, COLUMN or BOX), the gravity of its
 * children across it, the space between them and the gravity of the whole run along it.
 */
open class LayoutPolicy(
    @JvmField val kind: Int, @JvmField val gravity: Int,
    @JvmField val spacing: Float = 0f, @JvmField val arrangementGravity: Int = Gravity.NO_GRAVITY,
)

open class BoxMeasurePolicy(gravity: Int) : LayoutPolicy(LayoutNode.BOX, gravity)

/**
 * Spacing and main-axis gravity come from the arrangement. Columns pass true to
 * Arrangement.gravity, and rows pass false.
 */
open class ColumnPolicy(alignment: Int, arrangement: Any?) :
    LayoutPolicy(LayoutNode.COLUMN, alignment, Arrangement.spacing(arrangement), Arrangement.gravity(arrangement, true))

class ColumnMeasurePolicy(alignment: Int, arrangement: Any?) : ColumnPolicy(alignment, arrangement)

open class RowPolicy(alignment: Int, arrangement: Any?) :
    LayoutPolicy(LayoutNode.ROW, alignment, Arrangement.spacing(arrangement), Arrangement.gravity(arrangement, false))

class RowMeasurePolicy(alignment: Int, arrangement: Any?) : RowPolicy(alignment, arrangement)

/** The policy of a leaf node (text, image): it has no children to place. */
class EmptyPolicy private constructor() : LayoutPolicy(LayoutNode.BOX, Gravity.NO_GRAVITY) {
    /**
     * Its kind is BOX, so a leaf with neither text nor a painter shows as an empty FrameLayout.
     */
    companion object {
        @JvmField val INSTANCE = EmptyPolicy()
    }
}

/** The setters of a layout node (ComposeUiNode's constructor, SetMeasurePolicy, SetModifier...). */
object NodeSetters {
    /**
     * Each call makes a node with no fixed kind, which starts as a box.
     */
    @JvmField val CONSTRUCTOR = NodeConstructor { LayoutNode() }
    /**
     * The casts require every node the composer passes to be a LayoutNode.
     */
    @JvmField val SET_MEASURE_POLICY = NodeSetter { node, value -> (node as LayoutNode).setPolicy(value) }
    @JvmField val SET_MODIFIER = NodeSetter { node, value -> (node as LayoutNode).setModifier(value as Dispatcher2?) }
    /** Locals and key hashes have no effect on a view. */
    @JvmField val SET_LOCAL_MAP = NodeSetter { _, _ -> }
    @JvmField val SET_KEY_HASH = NodeSetter { _, _ -> }
    @JvmField val KEY_HASH_UPDATE: NodeHashSetter = NodeHashSetter()
}

/** The node update that reconciles a node's key hash: nothing to do on a view. */
class NodeHashSetter : NodeUpdate {
    /**
     * Nothing to do: views keep no key hash.
     */
    override fun update(node: UiNode) {}
}

/** NodeSetters as CallRenderUtils and MatrixRoomMappers name them. */
object NodeOps {
    /**
     * These are the same objects as in NodeSetters, not copies.
     */
    @JvmField val nodeFactory = NodeSetters.CONSTRUCTOR
    @JvmField val setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY
    @JvmField val setModifier = NodeSetters.SET_MODIFIER
    @JvmField val setLocalMap = NodeSetters.SET_LOCAL_MAP
    @JvmField val setCompositeKeyHash = NodeSetters.SET_KEY_HASH
    @JvmField val reconcileKeyHash = NodeSetters.KEY_HASH_UPDATE
}

/** The node's companion that CallRenderUtils reads before the node setters. */
class NodeCompanionHolder private constructor() {
    /**
     * The private constructor makes this companion the only instance.
     */
    companion object {
        @JvmField val companion = NodeCompanionHolder()
    }
}
