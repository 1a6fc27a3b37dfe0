/*
 * Packs four suspendable tasks into one lambda class: variant selects the task, first, second and
 * third hold its captured values, and flag holds a boolean option. Variant 0 runs a
 * TrackPublishBlock under runner.runExclusive and yields a Boolean. Variant 1 saves an entry
 * through the saver's repository and reports success or failure to the saver's state. Variant 2
 * animates an AnimatableValue to 1 or 0 and then calls a callback, and variant 3 emits a press
 * release or cancel event and clears the press state. invoke always gets a fresh copy through
 * create before running invokeSuspend, and label tracks resumption within the chosen variant.
 */
package unnamed

import java.util.concurrent.CancellationException

/**
 * Suspend lambda shared by four call sites; [variant] selects which body runs.
 */
class TrackPublishSuspend : SuspendLambdaImpl, TwoArgFunction {
    /**
     * Resume point inside the active variant. 0 means not started, and each variant gives its own
     * meaning to higher values.
     */
    @JvmField
    var label: Int = 0

    @JvmField
    val variant: Int

    /**
     * Mutable because variant 3 stores the press state here before suspending and reads it back on
     * resume.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val flag: Boolean

    /**
     * Builds variant 2; onFinished runs after the animation completes.
     */
    constructor(
        animatable: AnimatableValue,
        flag: Boolean,
        spec: AnimSpec,
        onFinished: Callback0,
        continuation: ContinuationRef?
    ) : super(2, continuation) {
        variant = 2
        first = animatable
        this.flag = flag
        second = spec
        third = onFinished
    }

    /**
     * Builds variant 3; first stays null until invokeSuspend stores the press state in it.
     */
    constructor(
        pressState: MutableValue,
        flag: Boolean,
        interactions: InteractionSink?,
        continuation: ContinuationRef?
    ) : super(2, continuation) {
        variant = 3
        second = pressState
        this.flag = flag
        third = interactions
    }

    /**
     * Generic constructor that create uses for variants 0 and 1, with the variant number passed
     * explicitly.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        flag: Boolean,
        continuation: ContinuationRef?,
        variant: Int
    ) : super(2, continuation) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.flag = flag
    }

    override fun invoke(scopeArg: Any?, continuationArg: Any?): Any? {
        val variant = this.variant
        val unit = Result.success<Any?>(UnitValue.INSTANCE)
        val scope = scopeArg as CoroutineScopeRef
        val continuation = continuationArg as ContinuationRef
        when (variant) {
            // Every branch does the same thing: copy this lambda with the new continuation, then
            // start the copy with a Unit result.
            0 -> return (create(continuation, scope) as TrackPublishSuspend).invokeSuspend(unit)
            1 -> return (create(continuation, scope) as TrackPublishSuspend).invokeSuspend(unit)
            2 -> return (create(continuation, scope) as TrackPublishSuspend).invokeSuspend(unit)
            else -> return (create(continuation, scope) as TrackPublishSuspend).invokeSuspend(unit)
        }
    }

    /**
     * The value argument is ignored. The copy carries over the captured fields and flag but starts
     * at label 0.
     */
    override fun create(continuation: ContinuationRef?, value: Any?): ContinuationRef {
        val variant = this.variant
        val third = this.third
        val second = this.second
        when (variant) {
            0 -> return TrackPublishSuspend(
                first as TrackRunner,
                second as io.livekit.android.room.a,
                third as PublishOptions,
                flag,
                continuation,
                0
            )
            1 -> return TrackPublishSuspend(
                first as EntryRequest,
                second as EntrySaver,
                third as SaveTarget,
                flag,
                continuation,
                1
            )
            2 -> {
                val animatable = first as AnimatableValue
                val spec = second as AnimSpec
                val onFinished = third as Callback0
                return TrackPublishSuspend(animatable, flag, spec, onFinished, continuation)
            }
            else -> return TrackPublishSuspend(second as MutableValue, flag, third as InteractionSink?, continuation)
        }
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        // A failed outcome becomes the failure value that throwOnFailure rethrows in each branch;
        // otherwise the plain value is used.
        val result = outcome.exceptionOrNull()?.let(ResultChecks::failure) ?: outcome.getOrNull()
        val variant = this.variant
        val unit = UnitValue.INSTANCE
        val flag = this.flag
        val third = this.third
        val suspended = SuspensionState.COROUTINE_SUSPENDED
        val second = this.second
        when (variant) {
            0 -> {
                val label = this.label
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val runner = first as TrackRunner
                    val room = second as io.livekit.android.room.a
                    val options = third as PublishOptions
                    val block = TrackPublishBlock(room, runner, options, this.flag, null)
                    this.label = 1
                    // runExclusive receives this lambda as its continuation, so after a suspension
                    // invokeSuspend re-enters at label 1 and the outcome comes from the resumed
                    // result.
                    outcome = runner.runExclusive(block, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // A null Boolean from the block is reported as false.
                val published = outcome as Boolean?
                return published ?: false
            }
            1 -> {
                val target = third as SaveTarget
                val entry = (first as EntryRequest).entry
                val saver = second as EntrySaver
                val label = this.label
                // Collects any failure other than cancellation, whether it comes from saving or
                // from the success bookkeeping. Cancellation is always rethrown.
                var error: Exception? = null
                if (label != 0) {
                    // Labels 1 and 2 resume after saveFull or saveById, and a failure there is
                    // captured in error. Label 3 resumes after onError and simply ends.
                    if (label != 1 && label != 2) {
                        if (label == 3) {
                            ResultChecks.throwOnFailure(result)
                            return unit
                        }
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        error = e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    try {
                        if (entry is FullEntry) {
                            val repository = saver.repository
                            val id = entry.id
                            val detail = entry.detail
                            val extra = entry.extra
                            // The extra value is passed only when flag is set; otherwise saveFull
                            // receives null.
                            val chosenExtra = if (!flag) null else extra
                            this.label = 1
                            if (repository.saveFull(id, detail, target, chosenExtra, this) === suspended) {
                                return suspended
                            }
                        } else {
                            if (entry !is IdEntry) {
                                // An entry that is neither FullEntry nor IdEntry fails here, and
                                // the exception is captured as error just like a failed save.
                                throw NoWhenBranchMatchedException()
                            }
                            val repository = saver.repository
                            val id = entry.id
                            this.label = 2
                            if (repository.saveById(id, target, this) === suspended) {
                                return suspended
                            }
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        error = e
                    }
                }
                if (error == null) {
                    try {
                        val state = saver.state
                        val id = entry.entryId()
                        val name = entry.name
                        val storedId = entry.entryId()
                        // isNew is true when the id is absent from the repository cache's current
                        // set, read after the save has completed. For example, a cache of {4, 7}
                        // with id 9 gives true.
                        val isNew = !(saver.repository.cache.state.value as Set<*>).contains(storedId)
                        state.updateState(null, EntryResult(id, name, isNew))
                        return unit
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        error = e
                    }
                }
                // On any captured error, the state is reset to a request for this entry with
                // false. onError then receives the exception and may suspend at label 3.
                saver.state.updateState(null, EntryRequest(entry, false))
                val onError = saver.onError
                this.label = 3
                if (onError.invoke(error, this) !== suspended) {
                    return unit
                }
                return suspended
            }
            2 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val animatable = first as AnimatableValue
                    // flag chooses the target: true animates to 1.0, false to 0.0.
                    val targetValue = if (flag) 1.0f else 0.0f
                    val spec = second as AnimSpec
                    this.label = 1
                    // onFinished is called only after animateTo returns, either directly or on
                    // resume at label 1.
                    if (AnimatableValue.animateTo(animatable, targetValue, spec, this, 12) === suspended) {
                        return suspended
                    }
                }
                (third as Callback0).invoke()
                return unit
            }
            else -> {
                var pressState = second as MutableValue
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    pressState = first as MutableValue
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // With no press in progress there is nothing to end, and the press state is
                    // left as it is.
                    val press = pressState.value as PressStart? ?: return unit
                    val interactions = third as InteractionSink?
                    val event: InteractionEvent = if (flag) PressRelease(press) else PressCancel(press)
                    // flag picked a release event over a cancel event. Without a sink nothing is
                    // emitted, but the press state is still cleared below.
                    if (interactions != null) {
                        // Keeps the press state reachable for the label-1 path, which reads it
                        // from first.
                        first = pressState
                        this.label = 1
                        if (interactions.emit(event, this) === suspended) {
                            return suspended
                        }
                    }
                }
                // Cleared whether or not an interaction sink was present, so a later press starts
                // from null.
                pressState.value = null
                return unit
            }
        }
    }
}
