/*
 * Handles a press on a record button as a pointer gesture. It waits for the first down, then gives
 * DownTimeoutBlock up to 250 ms: a non-null result switches between voice and video-note mode and
 * launches a message, while a timeout starts voice or video recording, requesting permissions
 * first if any are missing. While the press is held, each move reports a clamped drag offset
 * through onDragOffset. Dragging far enough left cancels the recording, dragging far enough up
 * rewrites the recording state, and a lift stops recording. label, previousSample, resumeIndex and
 * pointerScope carry the step, the down change, the loop flag and the scope across suspensions.
 */
package unnamed

import java.time.LocalDateTime

class VoiceMessageRecordSuspend(
    @JvmField val onDragOffset: Callback1,
    @JvmField val cancelThreshold: Float,
    @JvmField val lockThreshold: Float,
    @JvmField val requestState: MutableValue,
    continuation: ContinuationRef?
) : RestrictedLambdaImpl(2, continuation), TwoArgFunction {
    @JvmField
    var previousSample: PointerChange? = null

    @JvmField
    var resumeIndex: Int = 0

    @JvmField
    var label: Int = 0

    @JvmField
    var pointerScope: Any? = null

    override fun invoke(scopeArg: Any?, continuationArg: Any?): Any? {
        val scope = scopeArg as PointerScope
        return (create(continuationArg as ContinuationRef, scope) as VoiceMessageRecordSuspend).invokeSuspend(Result.success(UnitValue.INSTANCE))
    }

    override fun create(continuation: ContinuationRef?, value: Any?): ContinuationRef {
        val lockThreshold = this.lockThreshold
        val requestState = this.requestState
        val block = VoiceMessageRecordSuspend(onDragOffset, cancelThreshold, lockThreshold, requestState, continuation)
        // The pointer scope passed as value is kept so invokeSuspend can use it as the receiver
        // for every pointer wait.
        block.pointerScope = value
        return block
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result = outcome.getOrThrow()
        val scope = this.pointerScope as PointerScope?
        val label = this.label
        val pass = PointerPass.Main
        val idle = RecordIdle.INSTANCE
        val unit = UnitValue.INSTANCE
        val requestState: ReadableValue = this.requestState
        val suspended = SuspensionState.COROUTINE_SUSPENDED
        // The labels mark each resume point. Label 1 follows awaitFirstDown, label 2 the timeout
        // wait, label 4 awaitPointerEvent inside the drag loop, and labels 3 and 5 the final
        // waitForUp.
        var finished: Int
        val downChange: PointerChange
        var event: Any?
        if (label == 4) {
            finished = this.resumeIndex
            downChange = previousSample!!
            ResultChecks.throwOnFailure(result)
            event = result
        } else {
            val timeoutResult: Any?
            if (label == 2) {
                downChange = previousSample!!
                ResultChecks.throwOnFailure(result)
                timeoutResult = result
            } else {
                val firstDown: Any?
                if (label == 0) {
                    ResultChecks.throwOnFailure(result)
                    this.pointerScope = scope
                    this.label = 1
                    firstDown = GestureUtils.awaitFirstDown(scope, this, 3)
                    if (firstDown === suspended) {
                        return suspended
                    }
                } else if (label == 1) {
                    ResultChecks.throwOnFailure(result)
                    firstDown = result
                } else if (label == 3 || label == 5) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                } else {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                downChange = firstDown as PointerChange
                val timeoutBlock = DownTimeoutBlock(2, null)
                this.pointerScope = scope
                previousSample = downChange
                this.label = 2
                // Null means DownTimeoutBlock did not finish within 250 ms, which leads to the
                // recording path below.
                timeoutResult = scope!!.withTimeoutOrNull(250L, timeoutBlock, this)
                if (timeoutResult === suspended) {
                    return suspended
                }
            }
            // A result before the timeout switches the message kind; otherwise recording starts.
            if ((timeoutResult as PointerChange?) != null) {
                val controller = (requestState.value as ChatInputHandle).controller
                val viewModel = controller.viewModel
                val kind = (viewModel.settings.state.value as ChatSettings).messageKind
                val voice = RecordKind.Voice
                // Only the kind read before the toggle decides which message resource is launched.
                val messageRes = if (kind == voice) 2131755248 else 2131755249
                // The mode is toggled only while the record state is idle. The compare-and-set
                // loop retries until it swaps Voice and VideoNote on a value that has not changed
                // in the meantime.
                if (Checks.areEqual(viewModel.recordState.value, idle)) {
                    val kindState = viewModel.recordKind
                    while (true) {
                        val value = kindState.value
                        if (kindState.compareAndSet(value, if ((value as RecordKind) == voice) RecordKind.VideoNote else voice)) {
                            break
                        }
                    }
                }
                CoroutineUtils.launch(controller.scope, null, MessageBlock(controller, messageRes, null, 1), 3)
                return unit
            }
            val controller = (requestState.value as ChatInputHandle).controller
            val viewModel = controller.viewModel
            // Ordinal 0 records voice and ordinal 1 records video; any other kind fails as
            // unreachable.
            val ordinal = (viewModel.settings.state.value as ChatSettings).messageKind.ordinal
            var permissionsRequested = false
            if (ordinal != 0) {
                if (ordinal != 1) {
                    Unreachable.fail()
                    return null
                }
                // Video needs both camera and microphone permission. If either is missing, both
                // are requested and no recording starts on this press.
                if (!controller.hasPermission("android.permission.CAMERA") || !controller.hasPermission("android.permission.RECORD_AUDIO")) {
                    val launcher = controller.launchPermissions
                    // launchPermissions must be assigned before a press that needs permissions,
                    // otherwise this throws.
                    if (launcher == null) {
                        Checks.throwUninitialized("launchPermissions")
                        throw NullPointerException()
                    }
                    launcher.invoke(arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO"))
                    permissionsRequested = true
                } else {
                    // Starting video only sets the controller flags, pauses playback and sets the
                    // state; no file or recorder is touched here.
                    controller.videoStarted = true
                    controller.videoLocked = false
                    val player = viewModel.playerHolder.current as AudioPlayer?
                    player?.setPlaying(false)
                    val recordState = viewModel.recordState
                    val videoState = VideoRecording(false)
                    recordState.updateState(null, videoState)
                }
            } else {
                if (!controller.hasPermission("android.permission.RECORD_AUDIO")) {
                    val launcher = controller.launchPermissions
                    if (launcher == null) {
                        Checks.throwUninitialized("launchPermissions")
                        throw NullPointerException()
                    }
                    launcher.invoke(arrayOf("android.permission.RECORD_AUDIO"))
                    permissionsRequested = true
                } else {
                    val services = viewModel.services
                    val recordState = viewModel.recordState
                    // Voice recording starts only from the idle state. Otherwise the current state
                    // is left alone, but voiceStarted is still set below.
                    if (Checks.areEqual(recordState.value, idle)) {
                        val player = viewModel.playerHolder.current as AudioPlayer?
                        player?.setPlaying(false)
                        val files = services.files
                        val time = LocalDateTime.now()
                        // The file name carries the current local time in the
                        // Formats.fileTimestamp pattern and ends in .m4a.
                        val file = files.createFile("voice-message-" + time.format(Formats.fileTimestamp) + ".m4a")
                        var started = true
                        try {
                            viewModel.recorder.start(file)
                        } catch (e: Exception) {
                            services.files.delete(file)
                            viewModel.errors.report(e)
                            started = false
                        }
                        if (started) {
                            viewModel.recordingFile = file
                            recordState.updateState(null, VoiceRecording(0.0f, 0L, false))
                            // The timer job runs in the view model's scope and is stored as
                            // recordingJob.
                            viewModel.recordingJob = CoroutineUtils.launch(ViewModelScopes.scopeOf(viewModel), null, RecordTimerBlock(viewModel, null, 3), 3)
                        }
                    }
                    controller.voiceStarted = true
                }
            }
            // After a permission request the press records nothing; the gesture only waits for all
            // pointers up and then ends.
            if (permissionsRequested) {
                this.pointerScope = null
                previousSample = null
                this.label = 3
                if (GestureUtils.waitForUp(scope, pass, this) === suspended) {
                    return suspended
                }
                return unit
            }
            // Drag tracking begins with finished at 0, and the first event is awaited under label
            // 4.
            finished = 0
            this.pointerScope = scope
            previousSample = downChange
            this.resumeIndex = finished
            this.label = 4
            event = scope!!.awaitPointerEvent(pass, this)
            if (event === suspended) {
                return suspended
            }
        }
        // Dragging left past cancelThreshold cancels; dragging up past lockThreshold updates the recording state.
        while (true) {
            // Finds the change whose id matches the down pointer. If the event has no such change,
            // the loop ends and the gesture waits for up.
            val iterator = (event as PointerEventData).changes.iterator()
            var match: Any? = null
            do {
                if (!iterator.hasNext()) {
                    match = null
                    break
                }
                match = iterator.next()
            } while (!PointerIds.same((match as PointerChange).id, downChange.id))
            val change = match as PointerChange? ?: break
            val pressed = change.pressed
            val onDragOffset = this.onDragOffset
            if (!pressed) {
                // A lift resets the shown offset to zero and stops the recording, ending the
                // gesture without waiting for up.
                onDragOffset.invoke(OffsetBits(0L))
                (requestState.value as ChatInputHandle).controller.stopRecording()
                return unit
            }
            change.consume()
            // delta packs x into the high 32 bits and y into the low 32 bits, as raw float bits.
            val delta = OffsetBits.minus(change.position, downChange.position)
            val xBits = (delta shr 32).toInt()
            var x = Float.fromBits(xBits)
            // Only leftward and upward movement is shown, so positive components are clamped to 0.
            // For example, a delta of (25, -40) is reported as (0, -40).
            if (x > 0.0f) {
                x = 0.0f
            }
            val yBits = (delta and 0xffffffffL).toInt()
            var y = Float.fromBits(yBits)
            if (y > 0.0f) {
                y = 0.0f
            }
            val xRaw = x.toRawBits().toLong()
            val yRaw = y.toRawBits()
            // Repacks the clamped pair with x in the high half and y masked into the low half, so
            // a negative y cannot fill the high bits.
            onDragOffset.invoke(OffsetBits((yRaw.toLong() and 0xffffffffL) or (xRaw shl 32)))
            // The thresholds use the unclamped delta, and cancel is checked first. For example,
            // with cancelThreshold 100, a move of -120 in x cancels even if y also passes
            // lockThreshold.
            if (Float.fromBits(xBits) < -cancelThreshold) {
                onDragOffset.invoke(OffsetBits(0L))
                (requestState.value as ChatInputHandle).controller.cancelRecording()
                finished = 1
            } else if (Float.fromBits(yBits) < -lockThreshold) {
                onDragOffset.invoke(OffsetBits(0L))
                val recordState = (requestState.value as ChatInputHandle).controller.viewModel.recordState
                var expected: Any?
                var updated: RecordState
                // The state is re-read and rebuilt until the compare-and-set succeeds. A voice
                // recording is copied with new fields, a video recording becomes
                // VideoRecording(true), and idle is written back unchanged.
                do {
                    val value = recordState.value
                    expected = value
                    updated = value as RecordState
                    if (updated is VoiceRecording) {
                        updated = VoiceRecording.copy(updated, 0L, 0.0f, 6)
                    } else if (updated is VideoRecording) {
                        updated = VideoRecording(true)
                    } else if (!Checks.areEqual(updated, idle)) {
                        Unreachable.fail()
                        return null
                    }
                } while (!recordState.compareAndSet(expected, updated))
                finished = 1
            }
            // Passing either threshold ends the drag loop; otherwise the next pointer event is
            // awaited against the same down change.
            if (finished != 0) {
                break
            }
            this.pointerScope = scope
            previousSample = downChange
            this.resumeIndex = finished
            this.label = 4
            event = scope!!.awaitPointerEvent(pass, this)
            if (event === suspended) {
                return suspended
            }
        }
        // References are released before the final wait for all pointers up under label 5.
        this.pointerScope = null
        previousSample = null
        this.resumeIndex = finished
        this.label = 5
        if (GestureUtils.waitForUp(scope, pass, this) !== suspended) {
            return unit
        }
        return suspended
    }
}
