/*
 * Animates an anchored drag to the position of a target anchor. invoke copies the lambda with the
 * drag scope, anchor map and key. invokeSuspend then looks up the anchor position and runs
 * AnimationUtils.animate from the current offset, passing an OffsetUpdater built over the drag
 * scope. A NaN position skips the animation and finishes at once, and label 1 marks resumption
 * after animate has suspended.
 */
package unnamed

class ValueAnimationSuspend(
    @JvmField val anchoredState: AnchoredState,
    @JvmField val initialVelocity: Float,
    @JvmField val releaseVelocity: FloatAnimSpec,
    continuation: ContinuationRef?
) : SuspendLambdaImpl(4, continuation), FourArgFunction {
    @JvmField
    var label: Int = 0

    @JvmField
    var scope: DragScope? = null

    @JvmField
    var anchors: AnchorMap? = null

    @JvmField
    var targetKey: AnchorKey? = null

    /**
     * The copy from create has no scope, anchors or targetKey; only the invoke path fills them in.
     */
    override fun create(completion: ContinuationRef?, value: Any?): ContinuationRef =
        ValueAnimationSuspend(anchoredState, initialVelocity, releaseVelocity, completion)

    override fun invoke(scopeArg: Any?, anchorsArg: Any?, keyArg: Any?, continuationArg: Any?): Any? {
        val dragScope = scopeArg as DragScope
        val anchorMap = anchorsArg as AnchorMap
        val key = keyArg as AnchorKey
        val continuation = continuationArg as ContinuationRef
        val initialVelocity = this.initialVelocity
        val releaseVelocity = this.releaseVelocity
        val block = ValueAnimationSuspend(anchoredState, initialVelocity, releaseVelocity, continuation)
        block.scope = dragScope
        block.anchors = anchorMap
        block.targetKey = key
        return block.invokeSuspend(Result.success(UnitValue.INSTANCE))
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result = outcome.getOrThrow()
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val dragScope = this.scope
            // anchors must have been set by invoke, since the non-null assertion throws otherwise.
            val target = anchors!!.positionOf(targetKey)
            if (!target.isNaN()) {
                // Animation starts from the current offset, or 0 when it is not known yet.
                val start = FloatBox()
                val state = this.anchoredState
                start.value = if (state.holder.offset.floatValue().isNaN()) 0.0f else state.holder.offset.floatValue()
                val startValue = start.value
                // The updater gets the drag scope together with the same box that holds the start
                // value.
                val updater = OffsetUpdater(dragScope, start, 1)
                // The fields are cleared before suspending, because the resumed path at label 1
                // only returns Unit and never reads them.
                this.scope = null
                anchors = null
                this.label = 1
                val outcome = AnimationUtils.animate(startValue, target, initialVelocity, releaseVelocity, updater, this)
                val suspended = SuspensionState.COROUTINE_SUSPENDED
                if (outcome === suspended) {
                    return suspended
                }
            }
        }
        return UnitValue.INSTANCE
    }
}
