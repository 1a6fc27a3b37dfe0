package unnamed

// AnimatedVisibility (compose-animation) as ComposeHelpers' fragment of it names its parts. The
// views run no animations: a transition is at its target as soon as it has one, and the enter and
// exit specs, animations and layers are carried, not drawn.

/** The phases of content going in and out. */
enum class VisibilityPhase { PreEnter, Visible, PostExit }

/** A transition's current state: peek reads it. */
class TransitionSeed(@JvmField var value: Any?) {
    fun peek(): Any? = value
}

/** A transition between states (Compose's Transition): parent is the transition it follows. */
class UiTransition(@JvmField val currentState: TransitionSeed, private val parent: UiTransition?, @JvmField val label: String) {
    @JvmField val targetState = MutableValue(currentState.peek())
    @JvmField val seekingState = MutableValue(false)

    fun isSeeking(): Boolean = seekingState.value as Boolean

    fun isRunning(): Boolean = currentState.peek() != targetState.value

    fun updateTarget(target: Any?) {
        targetState.value = target
        snap()
    }

    /** Places the transition between initial and target while seeking: at the target here. */
    fun seek(initial: Any?, target: Any?) = updateTarget(target)

    /** Jumps to the target (no animation). */
    fun snap() {
        currentState.value = targetState.value
    }
}

/** An enter transition: what it does (fade, size change) is its transition data. */
open class EnterSpec(@JvmField val transitionData: TransitionData) {
    fun combine(other: EnterSpec) = EnterSpec(merge(transitionData, other.transitionData))

    companion object {
        @JvmField val NONE = EnterSpec(TransitionData(null, null, null, null, 109))
    }
}

open class ExitSpec(@JvmField val transitionData: TransitionData) {
    fun combine(other: ExitSpec) = ExitSpec(merge(transitionData, other.transitionData))

    companion object {
        @JvmField val NONE = ExitSpec(TransitionData(null, null, null, null, 109))
    }
}

/** Two transitions' data: the first's parts where it has them, else the second's. */
private fun merge(first: TransitionData, second: TransitionData) =
    TransitionData(first.fade ?: second.fade, first.changeSize ?: second.changeSize, null, first.hold || second.hold,
        first.effectsMap + second.effectsMap)

/** A fade: alpha from or to. */
class FadeData(@JvmField val alpha: Float)

/** A size change from or to the content's size, clipping it or not. */
class ChangeSizeData(@JvmField val clip: Boolean)

/** The empty effects map of a transition's data. */
class BlankMap private constructor() {
    companion object {
        @JvmField val INSTANCE: java.util.LinkedHashMap<Any?, Any?> = java.util.LinkedHashMap()
    }
}

/** The converter of an animated value's type. */
class AnimationConverter(@JvmField val name: String)

object EnterExitDefaults {
    @JvmField val converter = AnimationConverter("phase")
}

/** An animation of a child transition, run only when read: the views read none. */
class DeferredAnimation(@JvmField val transition: UiTransition, @JvmField val converter: AnimationConverter, @JvmField val label: String)

/** The effect that keeps a child transition following its parent (kind 9); removes nothing on dispose. */
class LinkedTransitionEffect(private val kind: Int, private val parent: UiTransition, private val child: UiTransition) : Callback1 {
    override fun invoke(scope: Any?): Any? = object : androidx.compose.runtime.DisposableEffectResult {
        override fun dispose() {}
    }
}

/** Runs the producer of the dispose flag: producer and state are kept for it (kind 0). */
class ReleaseEffect(@JvmField val producer: Callback2, @JvmField val state: MutableValue, completion: Any?, private val kind: Int) : Callback2 {
    override fun invoke(scope: Any?, continuation: Any?): Any? = UnitValue.INSTANCE
}

/** The scope of AnimatedVisibility's content. */
class AnimatedScope

/** The measure policy of the animated content's node: it lays out as a box. */
class AnimatedMeasurePolicy(@JvmField val scope: AnimatedScope) : LayoutPolicy(LayoutNode.BOX, android.view.Gravity.NO_GRAVITY)

/** The base of modifier elements that make their own node (ModifierNodeElement). */
abstract class NodeFactory : rb4 {
    abstract fun createNode(): ModifierNode

    abstract fun bindNode(node: ModifierNode)

    companion object {
        /** Content is always enabled. */
        @JvmField val DEFAULT_FILTER: Callback0 = Callback0 { true }
    }
}

object Matrices {
    @JvmField val IDENTITY = FloatArray(16).also { for (i in 0 until 4) it[i * 5] = 1f }
}

/** The graphics layer of animated content (alpha); carried, not drawn. */
class GraphicsLayerBlock(
    @JvmField val alpha: DeferredAnimation?, scale: Any?, @JvmField val transition: UiTransition, @JvmField val enter: EnterSpec,
    @JvmField val exit: ExitSpec, transformOrigin: Any?,
) : Callback1 {
    override fun invoke(layer: Any?): Any? = UnitValue.INSTANCE
}

/** Whether the content's layer clips to its bounds: when it changes no size. */
class LayerToggle(private val noSizeChange: Boolean, private val filter: Callback0) : Callback1 {
    override fun invoke(layer: Any?): Any? = UnitValue.INSTANCE
}

/** The enter/exit modifier of animated content; the views apply none of it. */
class EnterExitModifier(
    @JvmField val transition: UiTransition, size: DeferredAnimation?, offset: DeferredAnimation?, enter: EnterSpec, exit: ExitSpec,
    filter: Callback0, layer: GraphicsLayerBlock,
) : rb4

/** A layout block of a modifier (measure and place). */
interface ModifierBlock

/** Lays out visible content at its size and hidden content at none (the views size themselves). */
class VisibilityLayout(private val visible: Callback1, private val transition: UiTransition) : ModifierBlock

object Identity {
    @JvmField val BOOLEAN_SELF: Callback1 = Callback1 { it }
}

/** then, as ComposeHelpers spells it. */
fun Dispatcher2.chain(other: Dispatcher2): rb4 = then(other)

class EnterExitRestarter(
    private val transition: UiTransition, private val visible: Callback1, private val modifier: UiModifier, private val enter: EnterSpec,
    private val exit: ExitSpec, private val shouldDispose: Callback2, private val content: ComposableBlock, private val changed: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ComposeHelpers.animatedEnterExitImpl(transition, visible, modifier, enter, exit, shouldDispose, content, composer as UiComposer,
            ChangedFlags.update(changed or 1))
        return UnitValue.INSTANCE
    }
}

class VisibilityRestarter(
    private val visible: Boolean, private val modifier: UiModifier, private val enter: EnterSpec, private val exit: ExitSpec,
    private val label: String, private val content: ComposableBlock, private val changed: Int, private val defaults: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ComposeHelpers.animatedVisibility(visible, modifier, enter, exit, label, content, composer as UiComposer,
            ChangedFlags.update(changed or 1), defaults)
        return UnitValue.INSTANCE
    }
}

class TransitionVisibilityRestarter(
    private val transition: UiTransition, private val visible: Callback1, private val modifier: UiModifier, private val enter: EnterSpec,
    private val exit: ExitSpec, private val content: ComposableBlock, private val changed: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ComposeHelpers.animatedVisibilityTransition(transition, visible, modifier, enter, exit, content, composer as UiComposer,
            ChangedFlags.update(changed or 1))
        return UnitValue.INSTANCE
    }
}
