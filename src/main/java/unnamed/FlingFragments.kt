package unnamed

// FloatAnimationSpec's names: a fling behaviour's scroll target, its animation states and results,
// and the frames of its suspend functions. The views scroll at once, so a fling's distance is
// scrolled in one step.

object MotionContexts {
    @JvmField val defaultContext: kotlin.coroutines.CoroutineContext = kotlin.coroutines.EmptyCoroutineContext
}

class DensityHolder(@JvmField val density: Float)

/** The gesture settings of a fling. */
class GestureConfig

/** A fling behaviour: animate flings target with a velocity. */
interface FlingHandler {
    fun animate(targetValue: ScrollTarget, velocity: Float, velocityScale: SuspendLambdaImpl): Any?
}

/** What a fling scrolls (ScrollScope): scrollBy answers what it consumed. */
interface ScrollTarget {
    fun scrollBy(pixels: Float): Float

    companion object {
        /** What a resumed frame passes: the state machines read no target past their start. */
        @JvmField val RESUMED = object : ScrollTarget {
            override fun scrollBy(pixels: Float) = 0f
        }
    }
}

/** A consumer of the fling's scrolled amounts. */
interface FloatConsumer : Callback1

/** The spec a fling settles with. */
class FlingProgress

/** An exponential decay of a velocity by friction. */
class DecaySpec(@JvmField val friction: Float) : AnimSpec()

/** An animation's state: its value and velocity. */
class AnimState(private val value: Float, @JvmField val velocity: Float) {
    fun currentValue(): Any = value
}

/** An animation's end: the amount not scrolled and the state reached. */
class AnimResult(@JvmField val remaining: Float, @JvmField val state: AnimState)

object AnimStates {
    @JvmStatic fun create(value: Float, velocity: Float, defaults: Int) = AnimState(value, velocity)

    /** Where a decay from initial with velocity comes to rest. */
    @JvmStatic fun decayTarget(spec: DecaySpec, initial: Float, velocity: Float): Float = initial + velocity / spec.friction
}

/** The fling's animation in the motion context: it scrolls lower at once and hands the consumed amount to upper. */
class AnimationBlock(
    private val spec: FloatAnimationSpec, private val lower: Float, private val upper: Callback1, private val target: ScrollTarget, continuation: Any?,
) : Block2 {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val consumed = target.scrollBy(lower)
        upper.invoke(consumed)
        return AnimResult(lower - consumed, AnimState(consumed, 0f))
    }
}

/** Settles a fling by scrolling its lower bound at once (kind 12); DecaySettle does the same. */
open class DirectSettle(private val kind: Int) {
    fun settle(target: ScrollTarget, velocity: Float, lowerBound: Float, spec: FlingProgress, continuation: Any?): Any? {
        val consumed = target.scrollBy(lowerBound)
        return AnimResult(lowerBound - consumed, AnimState(consumed, velocity))
    }
}

class DecaySettle(config: GestureConfig) : DirectSettle(0)
