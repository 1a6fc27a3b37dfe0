/*
 * Turns a fling into an animation run. animate forwards to computeValue, which calls runAnimation.
 * runAnimation runs an AnimationBlock inside baseSpec through CoroutineUtils.withContext and then
 * calls the consumer with 0. computeValue reduces the resulting AnimResult to one float, and
 * animateVelocity separately picks a settle strategy from its velocity values. Each suspending
 * method keeps its progress in its own frame, whose label is 0 when starting and 1 when resuming
 * after its single suspension point.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class FloatAnimationSpec(
    @JvmField val density: DensityHolder,
    @JvmField val gestureScope: GestureConfig
) : FlingHandler {
    /**
     * Context that runAnimation switches to for the animation block; it is read from
     * MotionContexts.defaultContext once per instance.
     */
    @JvmField
    val baseSpec: CoroutineContext = MotionContexts.defaultContext

    override fun animate(
        targetValue: ScrollTarget,
        velocity: Float,
        velocityScale: SuspendLambdaImpl
    ): Any? {
        // Passes velocity as computeValue's value argument, with a consumer that does nothing and
        // velocityScale as the continuation. The result is a float or the suspension marker.
        return computeValue(targetValue, velocity, Defaults.noOpConsumer, velocityScale)
    }

    fun runAnimation(
        targetValue: ScrollTarget,
        lower: Float,
        upper: Callback1,
        continuation: ContinuationBase
    ): Any? {
        // A frame of this method's own type with the sign bit of label set is being resumed, so
        // the bit is cleared and the frame reused. Any other continuation is wrapped in a new
        // frame that later resumes the caller.
        val frame = if (continuation is RunAnimationContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            continuation
        } else {
            RunAnimationContinuation(this, continuation)
        }
        var result = frame.result
        val label = frame.label
        val consumer: Callback1
        // Label 1 means withContext suspended earlier and its result now sits in frame.result, so
        // the consumer stored before suspending is read back from the frame.
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            consumer = frame.consumer
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val block = AnimationBlock(this, lower, upper, targetValue, null)
            // Saved before suspending so the resumed path can still call the same consumer.
            frame.consumer = upper
            frame.label = 1
            result = CoroutineUtils.withContext(baseSpec, block, frame)
            val suspended = SuspensionState.COROUTINE_SUSPENDED
            if (result === suspended) {
                return suspended
            }
            consumer = upper
        }
        val animationResult = result as AnimResult
        // Reached on both the direct and the resumed path, only after the block has finished.
        consumer.invoke(0.0f)
        return animationResult
    }

    fun computeValue(
        targetValue: ScrollTarget,
        value: Float,
        consumer: FloatConsumer,
        continuation: ContinuationRef
    ): Any? {
        val frame = if (continuation is ComputeValueContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            continuation
        } else {
            ComputeValueContinuation(this, continuation)
        }
        var result = frame.result
        val label = frame.label
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            frame.label = 1
            // This frame is passed as the continuation, so a suspended runAnimation resumes
            // computeValue at label 1.
            result = runAnimation(targetValue, value, consumer, frame)
            val suspended = SuspensionState.COROUTINE_SUSPENDED
            if (result === suspended) {
                return suspended
            }
        }
        val animationResult = result as AnimResult
        val remaining = animationResult.remaining.toFloat()
        val state = animationResult.state
        // Yields the state's current value only when remaining is non-zero. For example, remaining
        // 0 gives 0.0 whatever the state holds, while remaining 3 with a current value of 12.5
        // gives 12.5.
        val consumed = if (remaining != 0.0f) (state.currentValue() as Number).toFloat() else 0.0f
        return consumed
    }

    fun animateVelocity(
        initialValue: ScrollTarget,
        velocity: Float,
        lowerBound: Float,
        animationSpec: FlingProgress,
        continuation: ContinuationBase
    ): Any? {
        val frame = if (continuation is AnimateVelocityContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            continuation
        } else {
            AnimateVelocityContinuation(this, continuation)
        }
        var result = frame.result
        val label = frame.label
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            // When either velocity or lowerBound is zero, no animation runs and a state built from
            // the two values is returned at once without suspending.
            if (Math.abs(velocity) == 0.0f || Math.abs(lowerBound) == 0.0f) {
                return AnimStates.create(velocity, lowerBound, 28)
            }
            frame.label = 1
            // Picks DirectSettle when the decay target computed from 0 with lowerBound is at least
            // as far as the absolute velocity, otherwise DecaySettle with gestureScope. For
            // example, a decay target of 40 with velocity -30 picks DirectSettle.
            result = (if (Math.abs(AnimStates.decayTarget(Defaults.decaySpec, 0.0f, lowerBound)) >= Math.abs(velocity)) {
                DirectSettle(12)
            } else {
                DecaySettle(gestureScope)
            }).settle(initialValue, velocity, lowerBound, animationSpec, frame)
            val suspended = SuspensionState.COROUTINE_SUSPENDED
            if (result === suspended) {
                return suspended
            }
        }
        // Only the state of the AnimResult is returned, the same kind of value the early-return
        // branch gives.
        return (result as AnimResult).state
    }

    override fun equals(other: Any?): Boolean {
        if (other !is FloatAnimationSpec) {
            return false
        }
        // gestureScope is compared with equals, but density must be the same instance.
        return other.gestureScope == gestureScope && other.density === density
    }

    override fun hashCode(): Int {
        // Mixes in Defaults.decaySpec, which is the same for every instance, so objects that are
        // equal still hash alike.
        return (((this.gestureScope.hashCode() * 31) + Defaults.decaySpec.hashCode()) * 31) + this.density.hashCode()
    }
}
